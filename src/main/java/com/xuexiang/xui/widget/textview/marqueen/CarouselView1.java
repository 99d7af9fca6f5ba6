/*
 * Shows a list of notices one at a time in a ViewSwitcher whose two children come from
 * hp_notice_view1, each showing an entry's first title as plain text and its second title rendered
 * from HTML. showNotice copies the list and binds the first entry to the visible child. With more
 * than one entry the private handler keeps calling showNextView, which fills the hidden child with
 * the next entry, switches to it and reschedules after loopTime.
 */
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.xuexiang.xui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CarouselView1 extends ViewSwitcher {
    private Context mContext;
    /**
     * Index of the shown item. It advances by one per step.
     */
    private int mCutItem;


    private ArrayList<ComplexItemEntity> mListString;
    /**
     * Delay in milliseconds between steps, 0 until setLoopTime is called.
     */
    private int loopTime;
    private MyHandler myHandler;

    public CarouselView1(Context context) {
        this(context, null);
    }

    public CarouselView1(Context context, AttributeSet attrs) {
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
     * setFactory makes ViewSwitcher inflate both children at once, so the current and next views
     * exist for showNotice.
     */
    public void addView() {
        this.setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(R.layout.hp_notice_view1, null);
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

        // With five items the order is 0, 1, 2, 3, 4, then 0 again.
        mCutItem += 1;
        int nextItemIndex = mCutItem + 1;

        // Passing the last index wraps to 0, which keeps the get call below within range.
        if (mCutItem == mListString.size()) { //此时为原始控件：[ 0, 1 ]
            mCutItem = 0;
        } else if (mCutItem > mListString.size()) {//此时为原始控件：[ 1, 0 ]
            mCutItem = 1;
        } else if (mCutItem == mListString.size() - 1) { //此时为原始控件：[ size, 0 ]
        }

        // Binding to the hidden child before showNext leaves the outgoing entry in place during
        // the slide.
        updataView(mListString.get(mCutItem), getNextView());
        showNext();
    }

    /**
     * 开启轮询事件
     */
    public void startLooping() {
        if (mListString == null || mListString.size() < 2) {
            return;
        }
        // Removing the pending tick first keeps one scheduled step, so repeated calls do not
        // stack.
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
     * @param view
     */
    private void updataView(ComplexItemEntity topAnnouncement, View view) {
        TextView textView = (TextView) view.findViewById(R.id.tv_notice);
        TextView tvDown = (TextView) view.findViewById(R.id.tv_notice_down);
        textView.setText(topAnnouncement.getTitleFirst());
        // Markup in the second title is rendered rather than shown as text.
        tvDown.setText(Html.fromHtml(topAnnouncement.getTitleSecond()));
    }

    /**
     * 显示公告
     */
    public void showNotice(List<ComplexItemEntity> noticeList) {

        // The reset happens even for a null list, which then returns and leaves the shown views as
        // they were.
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

        ComplexItemEntity downText = null;
        if (mListString.size() > 1) {
            downText = mListString.get(1);
        }

        // 绑定第一条数据到控件中
        updataView(mListString.get(0), getCurrentView());

        // With one entry both children hold it, so a switch shows the same notice.
        if (mListString.size() == 1 && getChildCount() > 1) {
            updataView(mListString.get(0), getNextView());
        }

        // 开启轮播
        if (mListString.size() > 1) {
            // Looping starts only with more than one item.
            startLooping();
        } else {
            stopLooping();
        }
    }

    public int getPosition() {
        return mCutItem;
    }

    /**
     * The weak reference lets a queued message outlive the view without keeping it in memory; a
     * collected view ends the loop.
     */
    private static class MyHandler extends Handler {

        private WeakReference mRef;

        public MyHandler(CarouselView1 view) {
            mRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CarouselView1 mView = (CarouselView1) mRef.get();
            if (mView == null) {
                return;
            }
            mView.showNextView();
            mView.startLooping();
        }
    }

}
