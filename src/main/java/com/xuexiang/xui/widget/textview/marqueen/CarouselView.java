/*
 * Shows a list of notices two at a time in a ViewSwitcher whose two children, inflated from
 * hp_notice_view, each hold a top and a bottom entry. showNotice copies the list and binds the
 * first pair to the visible child. With more than two entries the private handler keeps calling
 * showNextView, which fills the hidden child with the next pair, switches to it with the slide
 * animations and reschedules after loopTime.
 */
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.data.DateUtils;
import com.xuexiang.xui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CarouselView extends ViewSwitcher {
    private Context mContext;
    /**
     * Index of the entry in the top row of the visible child; it moves by two per step and
     * showNotice resets it to 0.
     */
    private int mCutItem;


    private ArrayList<ComplexItemEntity> mListString;
    /**
     * Delay in milliseconds between steps, 0 until setLoopTime is called.
     */
    private int loopTime;
    private MyHandler myHandler;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addView();
        initData();
        initAnimation();
    }

    private void initData() {
        mListString = new ArrayList<ComplexItemEntity>();
        myHandler = new MyHandler(this);
    }

    /**
     * setFactory makes ViewSwitcher inflate both children at once, so getCurrentView and
     * getNextView exist for showNotice.
     */
    public void addView() {
        this.setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(R.layout.hp_notice_view, null);
            }
        });
    }

    private void initAnimation() {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.hp_translate_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.hp_translate_out));
    }

    /**
     * 设置轮询时间间隔
     */
    public void setLoopTime(int time) {
        loopTime = time;
    }

    /**
     * 滚动下一条数据
     */
    public void showNextView() {
        if (mListString == null || mListString.size() == 0) {
            return;
        }

        // Steps by a whole page of two entries and the branches below wrap it; with five entries
        // the pages run (0,1), (2,3), (4,0), (1,2), (3,4), then (0,1) again.
        mCutItem += 2;
        int nextItemIndex = mCutItem + 1;

        if (mCutItem == mListString.size()) { //此时为原始控件：[ 0, 1 ]
            mCutItem = 0;
            nextItemIndex = 1;
        } else if (mCutItem > mListString.size()) {//此时为原始控件：[ 1, 0 ]
            mCutItem = 1;
            nextItemIndex = 2;
        } else if (mCutItem == mListString.size() - 1) { //此时为原始控件：[ size, 0 ]
            nextItemIndex = 0;
        }

        // The hidden child is filled, not the visible one, so the outgoing page stays intact while
        // showNext slides the new one in.
        updataView(mListString.get(mCutItem), mListString.get(nextItemIndex), getNextView(), mCutItem);
        showNext();
    }

    /**
     * 开启轮询事件
     */
    public void startLooping() {
        if (mListString == null || mListString.size() < 2) {
            return;
        }
        // Dropping any pending tick first keeps one scheduled step, so repeated calls do not speed
        // up the rotation.
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0, loopTime);
    }

    /**
     * 关闭轮询事件
     */
    public void stopLooping() {
        if (myHandler != null) {
            myHandler.removeMessages(0);
        }

    }

    /**
     * 更新显示内容
     *
     * @param topAnnouncement
     * @param downAnnouncement
     * @param view
     * @param mCutItem
     */
    private void updataView(ComplexItemEntity topAnnouncement, ComplexItemEntity downAnnouncement, View view, int mCutItem) {

        TextView textView = (TextView) view.findViewById(R.id.tv_notice);
        TextView textViewTime = (TextView) view.findViewById(R.id.tv_notice_time);
        TextView tvDown = (TextView) view.findViewById(R.id.tv_notice_down);
        TextView tvDownTime = (TextView) view.findViewById(R.id.tv_notice_time_down);
        LinearLayout rlNoticeDown = (LinearLayout) view.findViewById(R.id.rl_notice_down);

        textView.setText(topAnnouncement.getTitleFirst());
        // The time is turned into wording relative to now using the yyyyMMddHHmmss pattern from
        // DateUtils; an empty time clears the label.
        if (!StringUtils.isEmpty(topAnnouncement.getTimeFirst())) {
            textViewTime.setText(DateUtils.getFuzzyTimeDescriptionByNow(topAnnouncement.getTimeFirst(), DateUtils.yyyyMMddHHmmss.get()));
        } else {
            textViewTime.setText("");
        }

        // A missing bottom entry hides the whole second row and skips its fields.
        if (downAnnouncement == null) {
            rlNoticeDown.setVisibility(View.GONE);
            return;
        } else {
            rlNoticeDown.setVisibility(View.VISIBLE);
        }

        tvDown.setText(downAnnouncement.getTitleFirst());
        if (!StringUtils.isEmpty(downAnnouncement.getTimeFirst())) {
            tvDownTime.setText(DateUtils.getFuzzyTimeDescriptionByNow(downAnnouncement.getTimeFirst(), DateUtils.yyyyMMddHHmmss.get()));
        }

    }

    /**
     * 显示公告
     */
    public void showNotice(List<ComplexItemEntity> noticeList) {

        mCutItem = 0;

        if (noticeList == null) {
            return;
        }

        // An empty list gets a placeholder entry titled 暂无消息 appended, which writes into the
        // caller's list, so that list must support add.
        if (noticeList.size() == 0) {//无公告
            ComplexItemEntity info = new ComplexItemEntity("", "", "", "");
            info.setTitleFirst("暂无消息");
            noticeList.add(info);
        }

        // 清缓存并添加新数据源
        mListString.clear();
        mListString.addAll(noticeList);

        // 绑定第一、二条数据到控件中
        ComplexItemEntity downText = null;
        if (mListString.size() > 1) {
            downText = mListString.get(1);
        }

        updataView(mListString.get(0), downText, getCurrentView(), 0);

        // With a single entry the hidden child gets the same entry without a bottom row, so a
        // switch shows the same page.
        if (mListString.size() == 1 && getChildCount() > 1) {
            updataView(mListString.get(0), null, getNextView(), 0);
        }

        // 开启轮播
        if (mListString.size() > 2) {
            // Two or fewer entries fit on one page, so rotation only runs with three or more.
            startLooping();
        } else {
            stopLooping();
        }
    }

    public int getPosition() {
        return mCutItem;
    }

    /**
     * The weak reference lets a queued message outlive the view without keeping it in memory; each
     * tick advances one page and schedules the next, and a collected view ends the loop.
     */
    private static class MyHandler extends Handler {

        private WeakReference mRef;

        public MyHandler(CarouselView view) {
            mRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CarouselView mView = (CarouselView) mRef.get();
            if (mView == null) {
                return;
            }
            mView.showNextView();
            mView.startLooping();
        }
    }

}
