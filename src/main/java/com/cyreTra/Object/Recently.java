/*
 * Holds a list of PUDOAddresses and a separate int count, each set and read through its own
 * accessors; the count is not taken from the list's size.
 */
package com.cyreTra.Object;

import java.util.ArrayList;

public class Recently
{
    private ArrayList<PUDOAddresses> PUDOAddressesList = new ArrayList<>();
    private int CountPUDO = 0;

    public ArrayList<PUDOAddresses> getPUDOAddressesList() {
        return PUDOAddressesList;
    }

    public void setPUDOAddressesList(ArrayList<PUDOAddresses> PUDOAddressesList) {
        this.PUDOAddressesList = PUDOAddressesList;
    }

    public int getCountPUDO() {
        return CountPUDO;
    }

    public void setCountPUDO(int countPUDO) {
        CountPUDO = countPUDO;
    }
}
