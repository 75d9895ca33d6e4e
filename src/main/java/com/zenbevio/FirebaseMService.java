/*
 * Empty Firebase Cloud Messaging service subclass with no overridden callbacks.
 */
package com.zenbevio;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseMService extends FirebaseMessagingService {


}
