/*
 * Wraps one list of MyLeadsModel entries; the getter returns the same reference the setter stored,
 * and null until set.
 */
package com.belrino.trackmybiz.model.leadbeans;

import java.util.List;

public class ListModelBean {
    private List<MyLeadsModel> myLeadsModels;

    public List<MyLeadsModel> getMyLeadsModels() {
        return myLeadsModels;
    }

    public void setMyLeadsModels(List<MyLeadsModel> myLeadsModels) {
        this.myLeadsModels = myLeadsModels;
    }
}
