/*
 * Wraps a single cache file, FILE_NAME inside DIR_NAME, that holds the invoice-title history as
 * one string. LocalInvoice writes a JSON array of titles into it, reads it back on query, and
 * deletes it before each rewrite.
 */
package com.qualerel.lib.serv.module.invoice.invoicetitle;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.diary.TongChengDiaryApplication;

public class InvoiceDiscCache {
    private static final String DIR_NAME = "invoice_title";
    private static final String FILE_NAME = "InvoiceTitle";
    private CacheHandler mCacheHandler;

    public InvoiceDiscCache() {
        // Takes the context from the global application instance so callers need not pass one, and
        // opens the handler with forever(). Every instance points at the same path, so they share
        // one file.
        mCacheHandler = Cache.with(TongChengDiaryApplication.getInstance().getApplicationContext())
                .load()
                .path(DIR_NAME, FILE_NAME)
                .forever();
    }

    public void save(String content) {
        mCacheHandler.writeString(content);
    }

    public String load() {
        return mCacheHandler.readString();
    }

    public void delete() {
        mCacheHandler.delete();
    }
}
