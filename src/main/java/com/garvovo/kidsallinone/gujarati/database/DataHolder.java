/*
 * Collects query results as a list of rows, where each row maps column names to values in column
 * order. A row is built in three steps: CreateRow starts an empty map, setmColoumn fills it and
 * AddRow appends it.
 */
package com.garvovo.kidsallinone.gujarati.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DataHolder {

    private LinkedHashMap<String, String> mColoumn;
    private ArrayList<LinkedHashMap<String, String>> mRow;

    public DataHolder() {
        mRow = new ArrayList<LinkedHashMap<String, String>>();
    }

    /**
     * CreateRow must run first, because before it the map is null.
     */
    public void setmColoumn(String key, String value) {
        mColoumn.put(key, value);
    }

    public ArrayList<LinkedHashMap<String, String>> getRow() {
        return mRow;
    }

    public boolean IsRowEmpty() {
        if (mRow.isEmpty())
            return true;
        else
            return false;
    }

    public void CreateRow() {
        mColoumn = new LinkedHashMap<String, String>();
    }

    public void AddRow() {
        mRow.add(mColoumn);
    }

    public void RemoveRow(int i) {
        mRow.remove(i);
    }

    public boolean mRowAvailable() {
        return (mRow.size() > 0);
    }
}
