/*
 * Instrumentation test that reads the raw resource "paychannel_refined" into a string and feeds it
 * to PayChannelParser. It then checks that a parsed channel list, if one is present, is not empty.
 * loadPayChannelConfig must run first because it fills the payChannelConfig field that the parse
 * step reads.
 */
package com.bridetra.platform.single.test;

import android.content.res.Resources;
import android.test.ActivityInstrumentationTestCase2;
import android.util.Log;

import com.bridetra.platform.single.config.parser.PayChannelParser;
import com.bridetra.platform.single.util.ResourceLookup;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PayChannelConfigTest extends ActivityInstrumentationTestCase2 {
    public PayChannelConfigTest() {
        super(TestActivity.class);
    }

    String payChannelConfig;
    public void loadPayChannelConfig() {
        Resources res=getActivity().getResources();
        InputStream is = res.openRawResource(ResourceLookup.getRawId(getActivity(), "paychannel_refined"));
        InputStreamReader reader = new InputStreamReader(is);
        char[] chars = new char[1024];
        int num;
        StringBuffer payConfigCache = new StringBuffer();
        try {
            // read returns -1 at end of stream, so the loop stops there and appends only the chars
            // actually read on each pass, at most 1024.
            while ((num = reader.read(chars)) > 0) {
                payConfigCache.append(chars, 0, num);
            }
            payChannelConfig = payConfigCache.toString();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("test",payChannelConfig);
        assertNotNull(payChannelConfig);
    }

    public void testPayChannelConfig(){
        loadPayChannelConfig();
        PayChannelParser parser=new PayChannelParser();
        PayChannelParser.PayChannelResult result = (PayChannelParser.PayChannelResult) parser.parse(payChannelConfig);
        if (result.getChannels()!=null){
            assertTrue(!result.getChannels().isEmpty());
        }
    }
}
