/*
 * Stand-in for the Zendesk SDK's callback (com.zendesk is not served): the result or the error of
 * a request.
 */
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
