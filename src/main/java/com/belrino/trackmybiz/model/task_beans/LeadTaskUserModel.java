package com.belrino.trackmybiz.model.task_beans;

import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;

/**
 * A row of Task/GetTaskSearch: the same JSON and getters as LeadTaskModel.
 */
public class LeadTaskUserModel extends LeadTaskModel {
}
