/*
 * Follows a reminder from the service to the screen. It inserts a task whose start and reminder
 * dates are today, signs in as the user it belongs to, and reads that user's notifications
 * directly to learn their count and where the new task sits. It then checks that home's bell badge
 * shows that count, that the notification list has the same rows with the task's title, code and
 * reminder date at its position, and that tapping the row opens the task's details.
 */
package com.belrino.trackmybiz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.common.NotificationActivity;
import com.belrino.trackmybiz.activities.salesboy.task.TaskDetailsActivity;
import com.belrino.trackmybiz.model.NotificationBean;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.rowAt;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.ShellSupport.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bell's badge, the notification list, and a tap to the task. */
@RunWith(RobolectricTestRunner.class)
public class ShellNotificationTest {

    @Test
    public void badgeCountsTheRemindersAndTheListOpensATask() throws Exception {
        // A task of george's that reminds today.
        String token = context().getString(R.string.authentication_name);
        // Month first with Locale.US, so the date text does not follow whatever default locale is
        // set.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        LeadTaskModel task = new LeadTaskModel();
        task.setTaskTypeID(1);
        task.setTaskTitle("Ring the depot about the shelf order");
        task.setStartDate(today);
        task.setRemindOn(today);
        // Assigned to employee 100 and created by USR-1000, the same pair signed in below, so the
        // reminder is theirs.
        task.setAssignedTo(100);
        task.setCreatedBy("USR-1000");
        task.setAuthenticationToken(token);
        // The service answers with the new task's id in ReturnID, which is used to find it in the
        // notifications and in the details intent.
        int taskId = api("POST", "Task/InsertUpdateTask", new Gson().toJson(task)).getAsJsonObject().get("ReturnID").getAsInt();

        signIn("USR-1000", 100);
        List<NotificationBean> due = Arrays.asList(new Gson().fromJson(
                api("GET", "TMyBiz/GetNotification?UserID=USR-1000&EmpID=100&AuthenticationToken=" + token, null), NotificationBean[].class));
        int mine = -1;
        // Keeps the last index whose task id matches; it stays -1 if the new task is not among the
        // reminders.
        for (int i = 0; i < due.size(); i++) {
            mine = due.get(i).getTaskId() == taskId ? i : mine;
        }
        assertTrue(mine >= 0);

        MainHomeActivity home = openHome();
        TextView badge = home.findViewById(R.id.countHome);
        // The badge is polled until visible, which is when its count can be read.
        waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE);
        // The badge counts every reminder the service returns, not only the new one.
        assertEquals(String.valueOf(due.size()), badge.getText().toString());

        home.findViewById(R.id.notificationHome).performClick();
        NotificationActivity list = next(home, NotificationActivity.class);
        RecyclerView rows = list.findViewById(R.id.task_list_recyclerview);
        // Waits for both the adapter size and laid-out rows, so a row view exists at the task's
        // position.
        waitUntil("the list", () -> rows.getAdapter().getItemCount() == due.size() && rows.getChildCount() > 0);
        View row = rowAt(rows, mine);
        assertEquals("Ring the depot about the shelf order", text(row, R.id.txt_task_title));
        assertEquals(due.get(mine).getTaskCode(), text(row, R.id.txt_task_code));
        assertEquals(due.get(mine).getRemindOn(), text(row, R.id.txt_task_follow_up_date));

        row.findViewById(R.id.task_layout).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The task id is passed as the taskId extra; a value of 0 would mean it was not sent.
        assertEquals(taskId, details.getIntExtra("taskId", 0));
    }
}
