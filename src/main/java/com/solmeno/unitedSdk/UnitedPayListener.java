/*
 * Turns every pay request from the unified pay layer into a "BAIDU" message posted to Startup's
 * handler, which opens the pay center.
 */
package com.solmeno.unitedSdk;

import android.os.Bundle;
import android.os.Message;

import com.torvomex.fireworks.CallProcessor;
import com.torvomex.fireworks.Startup;
import com.torvomex.pay.UnitedListener;

public class UnitedPayListener implements UnitedListener {


    @Override
    public void pay(int providerCode, int payIndex) {
        if(providerCode==1){
            buyHandler(CallProcessor.m_id);
        } else {
            buyHandler(CallProcessor.m_id);
        }
    }


    /**
     * payIndex is not passed on; the item comes from the m_id set by the last CallProcessor.call.
     */
    private void buyHandler(int type) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("str", "BAIDU");
        b.putInt("type", type);
        msg.setData(b);
        Startup.instance.myHandler.sendMessage(msg);
    }

    @Override
    public void init() {
    }
}
