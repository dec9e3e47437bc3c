/*
 * BaseAdapter subclass whose unregisterDataSetObserver ignores null observers instead of passing
 * them on to BaseAdapter.
 */
package org.telegram.engine.specialc;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class SafeBaseAdapter extends BaseAdapter {

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if(observer!=null){
            super.unregisterDataSetObserver(observer);
        }
    }
}
