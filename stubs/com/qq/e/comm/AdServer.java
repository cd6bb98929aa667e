/*
 * Part of the stand-in for the GDT ad SDK, which no registry serves: the ad server. It answers a
 * request from the inventory in stubs/gdt_inventory.properties, keyed by position id, later on the
 * main looper as a network answer would arrive.
 */
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AdServer {

    private static final String INVENTORY = "gdt_inventory.properties";
    private static final int NO_AD_ERROR_CODE = 404;

    public interface Answer {
        void onAD(AdData adData);

        void onNoAD(AdError error);
    }

    public static void request(final String posId, final Answer answer) {
        final AdData adData = find(posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adData == null) {
                    answer.onNoAD(new AdError(NO_AD_ERROR_CODE, "no ad for position id: " + posId));
                } else {
                    answer.onAD(adData);
                }
            }
        });
    }

    private static AdData find(String posId) {
        Properties inventory = new Properties();
        try (InputStream in = AdServer.class.getClassLoader().getResourceAsStream(INVENTORY)) {
            inventory.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + INVENTORY, e);
        }
        String entry = posId == null ? null : inventory.getProperty(posId);
        if (entry == null) {
            return null;
        }
        String[] values = entry.split(",");
        return new AdData(Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()),
                values[2].trim(), Integer.parseInt(values[3].trim()));
    }
}
