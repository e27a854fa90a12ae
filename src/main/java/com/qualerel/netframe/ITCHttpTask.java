package com.qualerel.netframe;

/**
 * Sends service requests and reports to an IRequestListener.
 */
public interface ITCHttpTask {
    String sendRequest(Requester request, IRequestListener listener);

    void cancelRequest(String key);

    void destroyRequests();
}
