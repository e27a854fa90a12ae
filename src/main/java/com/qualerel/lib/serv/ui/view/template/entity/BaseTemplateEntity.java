package com.qualerel.lib.serv.ui.view.template.entity;

/**
 * Data bound to a template view by its update method.
 */
public class BaseTemplateEntity {
}
