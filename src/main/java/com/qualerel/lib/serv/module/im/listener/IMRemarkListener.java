package com.qualerel.lib.serv.module.im.listener;

public interface IMRemarkListener {
}
