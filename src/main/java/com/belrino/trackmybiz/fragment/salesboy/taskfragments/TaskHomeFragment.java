/*
 * Shows the tasks assigned to the logged-in employee for one chosen day, filtered by a task
 * status. onViewCreated registers on the default EventBus, wires the views, fetches the status
 * list (its first entry becomes the selection), builds a week pager running from the first day of
 * last month to the last day of next month, and loads today's tasks. Picking a day, swiping to
 * refresh, and a TaskStatusModel event all end in call_webservice_load_task, which refills
 * mLeadTaskList behind the adapter. A two-step showcase tutorial is chained through
 * SharedPreferences flags: each hide marks its step done and calls show_tutorail again for the
 * next one.
 */
package com.belrino.trackmybiz.fragment.salesboy.taskfragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.gson.Gson;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.task.OrginalTaskAddingActivity;
import com.belrino.trackmybiz.adapter.TaskForUserAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.task_eventbus.TaskTypeActivity;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.CustomLinearLayoutManager;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.task_beans.LeadTaskUserModel;
import com.belrino.trackmybiz.model.task_beans.TaskSearchBean;
import com.belrino.trackmybiz.model.task_beans.TaskStatusModel;
import com.belrino.trackmybiz.myinterface.BasilRefreshMethod;
import com.belrino.trackmybiz.myinterface.DateSelectedInterface;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;
import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.util.DayUtils;
import com.test.tudou.library.weekpager.adapter.WeekViewAdapter;
import com.test.tudou.library.weekpager.view.WeekDayViewPager;
import com.test.tudou.library.weekpager.view.WeekRecyclerView;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskHomeFragment extends Fragment implements WeekDayViewPager.DayScrollListener, DateSelectedInterface,
        BasilRefreshMethod, ConnectivityReceiver.ConnectivityReceiverListener, OnShowcaseEventListener{
    FloatingActionButton btnAddTask;
    WeekDayViewPager mViewPagerContent;
    WeekRecyclerView mWeekRecyclerView;
    TextView mTextView;
    BasilTextView mTextFieldDateMSG;
    private SimplePagerAdapter mPagerAdapter;
    private WeekViewAdapter mWeekViewAdapter;
    private static final int OFFSCREEN_PAGE_LIMIT = 1;
    /**
     * Status ID sent with every task search; starts at 1 and is replaced by the first fetched
     * status or by a status picked through onEvent.
     */
    private int mSelectedTaskStatusID = 1;
    private boolean AlREADY_LOADED = false;
    /**
     * Day last reported by the pager in MM/dd/yyyy form; stays empty until a pager callback sets
     * it, so a refresh or status change before that sends an empty date.
     */
    private String date_fromcalender = "";
    //Task Type Droplist
    private AppCompatEditText ed_taskType;
    /**
     * Set to the live instance in onViewCreated, so newInstance returns null until a view has been
     * created.
     */
    public static TaskHomeFragment object = null;
    //RV Reference
    private SwipeRefreshLayout mtaskListRefreshLayout;
    private GifImageView mLoader;
    private RecyclerView mTaskListRecyclerView;
    private TaskForUserAdapter mtaskAdapter;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor meditor;
    private CardView mTaskViewCard, mTaskNoCardFound;
    //viewtarget
    private ViewTarget target;
    //Call back arraylist and temp arraylist of TaskStatus Model
    private ArrayList<TaskStatusModel> mtaskModelslist, temp;
    private ArrayList<LeadTaskUserModel> mLeadTaskList;
    private long selectedDayTime;
    /**
     * Records which tutorial step is on screen, so onShowcaseViewHide knows which preference flag
     * to set.
     */
    private int currentTargetID = 0;
    /**
     * Created in call_webservice_for_gettingTaskStatus, so that call must run before any task
     * search uses it.
     */
    private ApiInterface apiInterface;
    private HorizontalCalendar horizontalCalendar;

    public TaskHomeFragment() {
    }

    /**
     * Does not build a fragment; it hands back the instance stored in object, or null.
     */
    public static TaskHomeFragment newInstance() {
        return object;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        object = this;
        // The check stops a second registration when the view is rebuilt while the fragment, and
        // its registration, survive until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSharedPreferences = getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        meditor = mSharedPreferences.edit();
        mtaskModelslist = new ArrayList<>();
        temp = new ArrayList<>();
        btnAddTask = (FloatingActionButton) v.findViewById(R.id.btn_action_task_add);
        btnAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_intent();
            }
        });
        mViewPagerContent = (WeekDayViewPager) v.findViewById(R.id.view_pager);
        mWeekRecyclerView = (WeekRecyclerView) v.findViewById(R.id.header_recycler_view);
        mTextView = (TextView) v.findViewById(R.id.text_day_label);
        mTextFieldDateMSG = (BasilTextView) v.findViewById(R.id.date_message);
        mTaskViewCard = (CardView) v.findViewById(R.id.task_view);
        mTaskNoCardFound = (CardView) v.findViewById(R.id.no_task);
        mLoader = (GifImageView) v.findViewById(R.id.loader_gif);
        //Task Type static editext declaration
        ed_taskType = (AppCompatEditText) v.findViewById(R.id.ed_task_type_droplist);
        ed_taskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is filled only once statuses have loaded, so the picker opens only
                // when there is a list to pass to it.
                if (!ed_taskType.getText().toString().equals("")) {
                    Intent intent = new Intent(getContext(), TaskTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("task_Status_list", mtaskModelslist);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        });
        mtaskListRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refreshlayout_tasklist);
        mtaskListRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the day last reported by the pager with the current status ID.
                call_webservice_load_task(date_fromcalender,"");
            }
        });
        //Initializing the leadtask model list of LeadTaskUserModel
        mLeadTaskList = new ArrayList<>();
        //Initializing Recyclerview and its other componenets
        mTaskListRecyclerView = (RecyclerView) v.findViewById(R.id.task_recyclerviewList);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Repeats the orientation already given to the constructor.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTaskListRecyclerView.setLayoutManager(layoutManager);
        //Task Adapter implementation on  and Initialising it with the task for user class and context
        mtaskAdapter = new TaskForUserAdapter(getContext(),mLeadTaskList);
        //Initialise the divider item decorationn and dividing the recyclerview
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getContext(),
                layoutManager.getOrientation()
        );
        mTaskListRecyclerView.addItemDecoration(dividerItemDecoration);
        mTaskListRecyclerView.setAdapter(mtaskAdapter);
        //Api call to fetch the task status
        call_webservice_for_gettingTaskStatus();
        setUpPager();
        setUpData();
        Date d = Calendar.getInstance().getTime();
        // Same MM/dd/yyyy format the pager callbacks use, so every search carries dates in one
        // form.
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = originalFormat.format(d);
        call_webservice_load_task(formattedDate,"");
        show_tutorail();
    }

    /**
     * The pager owns the day pages and is linked to the week header, so scrolling either keeps the
     * other in step; day events come back through this fragment's DayScrollListener methods.
     */
    private void setUpPager() {
        mPagerAdapter = new SimplePagerAdapter(getChildFragmentManager());
        mViewPagerContent.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        mViewPagerContent.setAdapter(mPagerAdapter);
        mViewPagerContent.setWeekRecyclerView(mWeekRecyclerView);
        mViewPagerContent.setDayScrollListener(this);
        mWeekViewAdapter = new WeekViewAdapter(getContext(), mViewPagerContent);
        mWeekViewAdapter.setTextNormalColor(getResources().getColor(android.R.color.darker_gray));
        mWeekRecyclerView.setAdapter(mWeekViewAdapter);
    }

    /**
     * Sets the calendar range and marked days, then jumps the pager to today; setUpPager must have
     * run first, as both adapters are used here.
     */
    private void setUpData() {
        ArrayList<CalendarDay> waveDays = new ArrayList<>();
        int selectYear, selectMonth, selectDay;
        Calendar selectCalendar = Calendar.getInstance();
        selectYear = selectCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, while CalendarDay is given one-based months, hence the
        // +1 here and below.
        selectMonth = selectCalendar.get(Calendar.MONTH) + 1;
        selectDay = selectCalendar.get(Calendar.DAY_OF_MONTH);

        //获得这天所在本月的天数
        int total = selectCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        int endYear, endMonth, endDay;
        // Adding a month to day 31 of month 1 clamps to the end of month 2; the next line then
        // forces the month's last day either way, so the range always ends on a month end.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);

        int startYear, startMonth, startDay;
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.add(Calendar.MONTH, -1);
        // Start of range: day 1 of the previous month, e.g. day 1 of month 2 when today falls in
        // month 3.
        calendarStart.set(Calendar.DAY_OF_MONTH, 1);
        startYear = calendarStart.get(Calendar.YEAR);
        startMonth = calendarStart.get(Calendar.MONTH) + 1;
        startDay = calendarStart.get(Calendar.DAY_OF_MONTH);

        Log.d("TMYBIZ", "Total" + total);
        // Only the first and last entries set the pager range; the whole list, including the fixed
        // day 4 and the month's last day, goes to the week adapter.
        waveDays.add(new CalendarDay(startYear, startMonth, startDay));
        waveDays.add(new CalendarDay(selectYear, selectMonth, 1));
        waveDays.add(new CalendarDay(selectYear, selectMonth, 4));

        waveDays.add(new CalendarDay(selectYear, selectMonth, selectDay));
        waveDays.add(new CalendarDay(selectYear, selectMonth, total));

        waveDays.add(new CalendarDay(endYear, endMonth, endDay));
        mPagerAdapter.setData(waveDays.get(0), waveDays.get(waveDays.size() - 1));

        mWeekViewAdapter.setData(waveDays.get(0), waveDays.get(waveDays.size() - 1), waveDays);

        CalendarDay selectSrcDay = new CalendarDay(selectYear, selectMonth, selectDay);

        //获得第一个显示的日期与今天的偏移量
        int selectDayPosition = DayUtils.calculateDayPosition(mWeekViewAdapter.getFirstShowDay(),
                selectSrcDay);
        // The offset of today from the first shown day is made non-negative before being used as
        // the page index.
        selectDayPosition = Math.abs(selectDayPosition);
        mViewPagerContent.setCurrentPosition(selectDayPosition);
    }

    public void add_intent() {
        startActivity(new Intent(getContext(), OrginalTaskAddingActivity.class));
    }

    /**
     * Receives a TaskStatusModel posted on the default bus, shows its name, makes it the active
     * filter, and reloads the currently selected day.
     */
    @Subscribe
    public void onEvent(TaskStatusModel event) {
        ed_taskType.setText(event.getTaskStatus());
        mSelectedTaskStatusID = event.getTaskStatusID();
        call_webservice_load_task(date_fromcalender,"");
    }

    private void call_webservice_for_gettingTaskStatus() {
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        Call<List<TaskStatusModel>> mTaskStatusCall = apiInterface.getTaskStatus();
        mTaskStatusCall.enqueue(new Callback<List<TaskStatusModel>>() {
            @Override
            public void onResponse(Call<List<TaskStatusModel>> call, Response<List<TaskStatusModel>> response) {
                // A null body changes nothing here, so the loader stays visible.
                if(response.body()!= null)
                {
                    if(response.body().size() > 0)
                    {
                        // Each server item is copied field by field into a new model that is
                        // appended to both lists, in the order the server returned them.
                        for (int i = 0; i < response.body().size(); i++) {
                            TaskStatusModel tms = new TaskStatusModel();
                            tms.setTaskStatus(response.body().get(i).getTaskStatus());
                            tms.setTaskStatusCode(response.body().get(i).getTaskStatusCode());
                            tms.setTaskStatusID(response.body().get(i).getTaskStatusID());
                            tms.setDisplayOrder(response.body().get(i).getDisplayOrder());
                            mtaskModelslist.add(tms);
                            temp.add(tms);
                        }
                        mLoader.setVisibility(View.GONE);
                        // The first returned status becomes the default filter; the task list is
                        // not reloaded here.
                        ed_taskType.setText(mtaskModelslist.get(0).getTaskStatus());
                        mSelectedTaskStatusID = mtaskModelslist.get(0).getTaskStatusID();
                    }
                    else
                    {
                        mLoader.setVisibility(View.GONE);
                        mtaskListRefreshLayout.setRefreshing(false);
                        if (getContext()!=null)
                            Toast.makeText(getContext(),getString(R.string.TmybizError),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TaskStatusModel>> call, Throwable t) {

                // Retrofit wraps the timeout, so the cause is checked, and a timeout is reported
                // as no internet. A detached fragment shows nothing.
                if (getContext()==null)
                    return;
                if( t.getCause() instanceof SocketTimeoutException )
                    Toast.makeText(getContext(),getString(R.string.noInternet),Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getContext(),getString(R.string.TmybizError),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Searches one day only, as the same date is sent as start and end; the task_status parameter
     * is not read. The request is sent only when a user ID is stored in preferences.
     */
    private void call_webservice_load_task(String searchdate, String task_status) {
        Log.d("dorvan ",""+ date_fromcalender);
        // Turns the spinner on up front; each response and failure branch turns it off.
        mtaskListRefreshLayout.setRefreshing(true);
        String mUserIDValue = mSharedPreferences.getString(getString(R.string.userIDValue), "");
        int mempid = mSharedPreferences.getInt(getString(R.string.empIDValue), 0);
        String status_id = "" + mSelectedTaskStatusID;
        TaskSearchBean task_serachmodel = new TaskSearchBean();
        task_serachmodel.setAssignedTo(mempid);
        task_serachmodel.setTaskStatusID(mSelectedTaskStatusID);
        task_serachmodel.setStartDate(searchdate);
        task_serachmodel.setEndDate(searchdate);
        // Task type code is fixed to "O" for every search from this screen.
        task_serachmodel.setTaskTypeCode("O");
        String new_task = new Gson().toJson(task_serachmodel);
        Log.d("TMYBIZ", "kope:" + new_task);
        if (!mUserIDValue.equals("")) {
            Call<List<LeadTaskUserModel>> mTaskListForEmpCall = apiInterface.getTaskSearch(task_serachmodel);
            mTaskListForEmpCall.enqueue(new Callback<List<LeadTaskUserModel>>() {
                @Override
                public void onResponse(Call<List<LeadTaskUserModel>> call, Response<List<LeadTaskUserModel>> response) {
                    // Cleared before inspecting the body, so empty or null replies leave no stale
                    // tasks behind.
                    mLeadTaskList.clear();
                    if(response.body()!= null)
                    {
                        AlREADY_LOADED = true;
                        // A non-empty list shows the task card and redraws the adapter; an empty
                        // one swaps in the no-task card instead.
                        if(response.body().size() > 0) {
                            mTaskViewCard.setVisibility(View.VISIBLE);
                            mTaskNoCardFound.setVisibility(View.GONE);
                            for (int i = 0; i < response.body().size(); i++) {
                                LeadTaskUserModel ltm = response.body().get(i);
                                mLeadTaskList.add(ltm);
                            }
                            mtaskListRefreshLayout.setRefreshing(false);
                            mtaskAdapter.notifyDataSetChanged();
                        }
                        else {
                            mTaskViewCard.setVisibility(View.GONE);
                            mTaskNoCardFound.setVisibility(View.VISIBLE);
                            mtaskListRefreshLayout.setRefreshing(false);
                        }
                    }
                    else
                    {
                        // A null body is handled like an empty result, plus a toast when the
                        // fragment is still attached.
                        mTaskViewCard.setVisibility(View.GONE);
                        mTaskNoCardFound.setVisibility(View.VISIBLE);
                        if (getContext()!=null)
                            Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                        mtaskListRefreshLayout.setRefreshing(false);
                    }

                }

                @Override
                public void onFailure(Call<List<LeadTaskUserModel>> call, Throwable t) {
                    AlREADY_LOADED = true;
                        // The spinner is stopped before the attachment check, so it stops even
                        // when no toast can be shown.
                        mtaskListRefreshLayout.setRefreshing(false);
                    Log.d("kelby", "" + t);
                    if (getContext()==null)
                        return;
                    if( t.getCause() instanceof SocketTimeoutException )
                        Toast.makeText(getContext(),getString(R.string.noInternet),Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Fires repeatedly during a swipe; it only updates both labels and the stored date, and leaves
     * the loading to onDayPageSelected.
     */
    @Override
    public void onDayPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTextFieldDateMSG.setText("Showing Task Starts From Date " + DayUtils.formatEnglishTime(mPagerAdapter.getDatas().get(position).getTime()));
        mTextView.setText(DayUtils.formatEnglishTime(mPagerAdapter.getDatas().get(position).getTime()));
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
        // The page's millisecond time is formatted into the stored search date, used later by
        // refresh and status changes.
        date_fromcalender = originalFormat.format(new Date(mPagerAdapter.getDatas().get(position).getTime()));
        selectedDayTime = mPagerAdapter.getDatas().get(position).getTime();
    }

    @Override
    public void onDayPageScrollStateChanged(int state) {

    }

    /**
     * Settling on a page stores that day and loads its tasks with the current status ID.
     */
    @Override
    public void onDayPageSelected(int position) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
        selectedDayTime = mPagerAdapter.getDatas().get(position).getTime();
        date_fromcalender = originalFormat.format(new Date(mPagerAdapter.getDatas().get(position).getTime()));
        call_webservice_load_task(date_fromcalender,"");
    }

    @Override
    public void callBackDataSelected(CalendarDay selectedDate) {
    }

    /**
     * Always reloads today, whatever day the pager shows, and leaves date_fromcalender untouched.
     */
    @Override
    public void justReload() {
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = originalFormat.format(d);
        call_webservice_load_task(formattedDate,"");
    }

    @Override
    public void justReload(String date) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; subscribers must be unregistered to stop
        // receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it does nothing here.
        if( !isConnected )
            TMyBizHelper.noInternetSnackBar(getView(),getContext());
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    /**
     * Shows at most one tutorial step per call: the add button first, then the status dropdown;
     * once both flags are true nothing is shown.
     */
    public void show_tutorail() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Converts 12 dp to pixels, e.g. density 2.0 gives 24 px of margin on each side of the end
        // button.
        int margin = Float.valueOf(12 * getResources().getDisplayMetrics().density).intValue();
        lps.setMargins(margin, margin, margin, margin);
        if (mSharedPreferences.getBoolean("showCaseAddTask", false) == false) {
            // The step ID is stored so the hide callback can mark this step as seen.
            currentTargetID = R.id.btn_action_task_add;
            target = new ViewTarget(R.id.btn_action_task_add, getActivity());
            final ShowcaseView sv = new ShowcaseView.Builder(getActivity()).withMaterialShowcase()
                    .setTarget(target).setContentTitle("Add New Tasks")
                    .setContentText("By Clicking the button user can add new task")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setShowcaseEventListener(this)
                    .replaceEndButton(R.layout.view_custom_button)
                    .build();
            sv.setButtonPosition(lps);
        } else if (mSharedPreferences.getBoolean("showCaseTaskStatusDrop", false) == false) {
            currentTargetID = R.id.ed_task_type_droplist;
            target = new ViewTarget(R.id.ed_task_type_droplist, getActivity());
            final ShowcaseView sv1 = new ShowcaseView.Builder(getActivity()).withMaterialShowcase()
                    .setTarget(target).withHoloShowcase().setContentTitle("Select Task Status")
                    .setContentText("By Clicking the drop down user can select different task status types")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .setShowcaseEventListener(this)
                    .replaceEndButton(R.layout.view_custom_button)
                    .build();
            sv1.setButtonPosition(lps);
        }
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
        // Marks the step just hidden as seen; with any other ID no flag is set.
        switch (currentTargetID) {
            case R.id.btn_action_task_add:
                meditor.putBoolean("showCaseAddTask", true);
                break;
            case R.id.ed_task_type_droplist:
                meditor.putBoolean("showCaseTaskStatusDrop", true);
                break;
        }
        // commit writes before returning, so the following show_tutorail reads the new flag and
        // moves on to the next step, or shows nothing after the last one.
        meditor.commit();
        show_tutorail();
    }


    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }
}
