/*
 * Fixed-capacity circular queue of WebappLog entries, backed by an array with front and rear
 * indices that wrap to 0 at capacity, plus a count that tells full from empty when front equals
 * rear. enqueue refuses when full instead of overwriting, so callers that want to keep the newest
 * entries must dequeue first. getAll returns a copy in oldest-to-newest order.
 */
package com.qualerel.lib.serv.module.webapp.plugin.log;

/**
 * 指定大小的循环队列
 */

public class CirArrQueue {
    private WebappLog[] theItems; // queue array
    private int front; // front of queue
    private int rear; // back of queue
    /**
     * Needed because front == rear holds both when empty and when full.
     */
    private int theSize; // size of queue
    private int initSize;
    private static final int DEFAULT_CAPACITY = 3;

    public CirArrQueue(){
        init(DEFAULT_CAPACITY);
    }

    public CirArrQueue(int initSize){
        // Zero or negative sizes fall back to 3.
        init(initSize > 0 ? initSize : DEFAULT_CAPACITY);
    }

    private void init(int initSize){
        this.initSize = initSize;
        theItems = new WebappLog[initSize];
        front = 0;
        rear = 0;
        theSize = 0;
    }

    public boolean isEmpty(){
        return(theSize == 0);
    }

    public boolean isFull(){
        return(theSize == initSize);
    }

    public WebappLog[] getAll(){
        WebappLog[] result = new WebappLog[theSize];
        // Returning early matters: with front == rear the loops below would copy a whole array
        // into a zero-length result.
        if(isEmpty()) return result;
        // Not wrapped (rear > front): copy front..rear and skip the second loop. Wrapped or full:
        // copy front..end, then 0..rear. Example: capacity 3, front 2, rear 1, size 2 copies slot
        // 2, then slot 0.
        int j = 0,front1 = rear > front ? rear : initSize,rear1 = rear > front ? initSize : 0;
        for(int i = front;i < front1;i++){
            result[j++] = theItems[i];
        }
        for(int i = rear1;i < rear;i++){
            result[j++] = theItems[i];
        }
        return result;
    }

    /**
     * Returns false and keeps the queue unchanged when full.
     */
    public boolean enqueue(WebappLog x){
        boolean result = false;
        if(!isFull()){
            theItems[rear++] = x;
            theSize++;
            if(rear == initSize) rear = 0;
            result = true;
        }
        return result;
    }

    public WebappLog dequeue(){
        WebappLog result = null;
        // An empty queue yields null.
        if(theSize == 0) result = null;
        else{
            theSize--;
            result = theItems[front];
            front++;
            if(front == initSize) front = 0;
        }
        return result;
    }

    public WebappLog element(){
        // Returns the oldest entry without removing it, or null when empty.
        return(isEmpty() ? null : theItems[front]);
    }
}
