package com.qualerel.database.view;

/**
 * A database view registered through {@link ViewCreater#setView(Class)}.
 */
public interface IViewerSql {
}
