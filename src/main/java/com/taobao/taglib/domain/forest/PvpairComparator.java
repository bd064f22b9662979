/*
 * Orders PidVidPair values by property id and then by value id, reducing each difference to 1, 0
 * or -1; being Serializable lets a TreeSet that holds it be serialized.
 */
package com.taobao.taglib.domain.forest;

import java.io.Serializable;
import java.util.Comparator;

public class PvpairComparator implements Comparator<PidVidPair>,Serializable {
    private static final long serialVersionUID = 8550905449459733972L;

    @Override
    public int compare(PidVidPair o1, PidVidPair o2) {
        long pc = o1.getPropertyId()-o2.getPropertyId();
        if(pc>0) {
            return 1;
        } else if(pc==0) {
            long vc = o1.getValueId()-o2.getValueId();
            if(vc>0) {
                return 1;
            } else if(vc==0) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

}
