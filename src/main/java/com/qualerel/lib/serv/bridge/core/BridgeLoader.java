/*
 * Keeps one process-wide rule list and fills it from XML read from an Android XML resource, a
 * stream or a file. Every load hands the same list to a new BridgeXmlParser, which appends to it,
 * so two loads keep both sets of rules. Rules must be loaded before anything reads the list, as
 * BridgeConfig does in its constructor.
 */
package com.qualerel.lib.serv.bridge.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.qualerel.lib.serv.bridge.core.entity.BridgeRule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 桥梁加载器
 */
public class BridgeLoader {

    private List<BridgeRule> mBridgeList ;

    /**
     * Holder class: the instance is created when getInstance first touches this class, and class
     * initialisation makes that happen once.
     */
    static class Singleton {
        private static final BridgeLoader BRIDGE_LOADER = new BridgeLoader();
    }

    public static BridgeLoader getInstance() {
        return Singleton.BRIDGE_LOADER;
    }

    private BridgeLoader() {
        mBridgeList = new ArrayList<>();
    }

    public boolean load(Context context, int rid) {
        // Ids of 0 or below give false. Resource lookup and parse failures are printed and also
        // give false instead of being thrown.
        if (rid > 0) {
            try {
                XmlResourceParser parser = context.getResources().getXml(rid);
                parse(parser);
                return true;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean load(InputStream inputStream) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // The stream is read as UTF-8. Parse and I/O errors pass to the caller rather than being
        // caught as in the resource variant.
        parser.setInput(inputStream, "utf-8");
        parse(parser);
        return true;
    }

    public boolean load(File file) throws IOException, XmlPullParserException {
        return load(new FileInputStream(file));
    }

    /**
     * Returns the live list, not a copy, so changes by a caller are seen by every later reader.
     */
    public List<BridgeRule> getData() {
        return mBridgeList;
    }

    private void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        BridgeXmlParser bridgeParser = new BridgeXmlParser(parser);
        bridgeParser.bind(mBridgeList);
    }

}
