package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services status: a code and a message.
 */
public class Status
{
    public static final int SUCCESS = 0;
    private final int code;
    private final String message;

    public Status(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public int getStatusCode()
    {
        return code;
    }

    public String getStatusMessage()
    {
        return message;
    }
}
