/*
 * Provides one process-wide key-to-object store, created lazily as a double-checked singleton,
 * through which callers can hand objects to one another. Values are held only through weak
 * references, so getData returns null both for an unknown key and once the stored object has been
 * garbage-collected.
 */
package com.branotor.driver.hepler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataTransmissionHepler {
    private volatile static DataTransmissionHepler instance;

    public static DataTransmissionHepler getInstance() {
        if (instance == null) {
            synchronized (DataTransmissionHepler.class) {
                if (instance == null) {
                    instance = new DataTransmissionHepler();
                }
            }
        }
        return instance;
    }

    private Map dataList = new HashMap();

    public void setData(String key, Object data) {
        // A later setData with the same key replaces the earlier entry.
        WeakReference<Object> weakReference = new WeakReference<Object>(data);
        dataList.put(key, weakReference);
    }

    public Object getData(String key) {
        WeakReference<Object> weakReference = (WeakReference<Object>) dataList.get(key);
        if (weakReference != null) {
            return weakReference.get();
        } else return null;
    }

    public void clearAllData() {
        if (dataList.size() > 0) {
            dataList.clear();
        }
    }
}
