package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for a Play services task: already completed, with a result or an exception, and it
 * calls each listener as it is added.
 */
public class Task<T>
{
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception)
    {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful()
    {
        return exception == null;
    }

    public Exception getException()
    {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener)
    {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener)
    {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener)
    {
        if (isSuccessful())
        {
            listener.onSuccess(result);
        }
        return this;
    }
}
