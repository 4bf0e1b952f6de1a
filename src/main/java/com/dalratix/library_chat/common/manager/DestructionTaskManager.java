/*
 * Counts down self-destructing messages once per tick and deletes each one when its time runs out.
 * createTask, cancelTask, removeListeners and cancelAll hand their changes to a single-thread
 * executor, while a ticking runnable on a dedicated HandlerThread decrements every CountDownTask,
 * and both sides lock mCountDownTasks. Each task reports the remaining time to listeners grouped
 * by tag. At zero it removes the message from the database, refreshes its conversation, posts
 * EventBus events and tells the tag listeners and the destruct listener. Ticking starts with the
 * first task created while idle and stops on the first tick that finds no tasks.
 */
package com.dalratix.library_chat.common.manager;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalratix.baselibrary.utils.LogUtils;
import com.dalratix.library_chat.common.db.DbModel;
import com.dalratix.library_chat.common.event.Event;
import com.dalratix.library_chat.common.event.UpdateConversationEvent;
import com.dalratix.library_chat.common.message.Conversation;
import com.dalratix.library_chat.common.message.ImageMessage;
import com.dalratix.library_chat.common.message.Message;
import com.dalratix.library_chat.common.message.UIMessage;
import com.dalratix.library_chat.common.message.VoiceMessage;
import com.dalratix.library_datebase.ManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息销毁时间任务管理
 */

public class DestructionTaskManager {

    /**
     * Tick interval in milliseconds; a task's leftTime counts these ticks, so delays are in
     * seconds.
     */
    private static final int TIME_COUNT_DOWN = 1000;
    /**
     * Delay before a finished task leaves the map, which keeps the removal outside the tick's loop
     * over the map values.
     */
    private static final int TIME_DELETE_DELAYED = 500;
    /**
     * Separator between the target id and the conversation type value in mDeleteMessages keys.
     */
    private static final String SPLIT = "'''";
    private static final DestructionTaskManager sInstance = new DestructionTaskManager("message-destruct");

    /**
     * Runs every public mutation, so callers return before their change is applied, but changes
     * apply in call order.
     */
    private ExecutorService mSingleThreadPoolExecutor;
    /**
     * Active countdowns keyed by message id as Long; this map is also the lock shared by the
     * executor jobs and the handler thread.
     */
    private final HashMap<Long, CountDownTask> mCountDownTasks;
    private final Map<String, List<Message>> mDeleteMessages;
    private Handler mHandler;
    private DestructionTaskManager.OnMessageDestructListener mDestructListener;
    /**
     * True while a tick is scheduled; it is only read and written under the mCountDownTasks lock,
     * so only one tick chain runs.
     */
    private boolean isCounting;
    private boolean isWaitingForDelete;


    /**
     * Counts down every task while holding the map lock, then either reschedules itself or, once
     * the map is empty, clears isCounting so the next createTask restarts it.
     */
    private Runnable mCountDownTask = new Runnable() {
        @Override
        public void run() {
            synchronized (mCountDownTasks) {
                for (CountDownTask task : mCountDownTasks.values()) {
                    task.countDown();
                }
                if (mCountDownTasks.size() == 0) {
                    isCounting = false;
                } else {
                    mHandler.postDelayed(this, TIME_COUNT_DOWN);
                }
            }
        }
    };

    /**
     * Splits each key into a target id and a type, copies its list into an array, then empties the
     * map and clears isWaitingForDelete.
     */
    private Runnable mDestructingTask = new Runnable() {
        @Override
        public void run() {
            synchronized (mDeleteMessages) {
                for (Map.Entry<String, List<Message>> destructed : mDeleteMessages.entrySet()) {
                    String key = destructed.getKey();
                    String[] typeAndId = key.split(SPLIT);
                    String targetId = typeAndId[0];
                    Conversation.ConversationType type = Conversation.ConversationType.setValue(Integer.valueOf(typeAndId[1]));
                    Message[] messages = new Message[destructed.getValue().size()];
                    destructed.getValue().toArray(messages);
                }
                mDeleteMessages.clear();
                isWaitingForDelete = false;
            }
        }
    };

    /**
     * The handler uses the looper of a started thread named after name, so every tick and every
     * listener callback runs off the main thread.
     */
    private DestructionTaskManager(String name) {
        mSingleThreadPoolExecutor = Executors.newSingleThreadExecutor();
        mCountDownTasks = new HashMap<>();
        mDeleteMessages = new HashMap<>();
        isCounting = false;
        isWaitingForDelete = false;
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }


    public static DestructionTaskManager getInstance() {
        return sInstance;
    }

    /**
     * If the message id already has a task, that countdown is kept: delay is ignored and only
     * listener is added under tag. When idle, the first tick runs at once, so a delay of 3 reports
     * 2, 1 and 0 about a second apart and destroys at 0.
     */
    public void createTask(final Message message, final OnOverTimeChangeListener listener, final long delay, final String tag) {
        mSingleThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mCountDownTasks) {
                    CountDownTask task = new CountDownTask(message, delay, listener, tag);
                    CountDownTask original = mCountDownTasks.get(message.getMessageId());
                    if (original != null) {
                        original.addOnOverTimeChangeListener(tag, listener);
                    } else {
                        mCountDownTasks.put(message.getMessageId(), task);
                    }
                    if (!isCounting) {
                        isCounting = true;
                        mHandler.post(mCountDownTask);
                    }
                }
            }
        });
    }

    /**
     * The int id is widened because the map keys are Long, and an Integer key would never match.
     * Nothing happens if the task is already gone.
     */
    public void addOnOverTimeChangeListener(final String tag, final int messageId, final DestructionTaskManager.OnOverTimeChangeListener listener) {
        mSingleThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mCountDownTasks) {
                    CountDownTask task = mCountDownTasks.get((long) messageId);
                    if (task != null) {
                        task.addOnOverTimeChangeListener(tag, listener);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns the callback off.
     */
    public void setOnMessageDestructListener(DestructionTaskManager.OnMessageDestructListener listener) {
        mDestructListener = listener;
    }

    /**
     * Removing the task stops its countdown without deleting the message or notifying anyone.
     */
    public void cancelTask(final int messageId) {
        mSingleThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mCountDownTasks) {
                    mCountDownTasks.remove((long) messageId);
                }
            }
        });
    }

    /**
     * Tasks keep counting and still destroy their messages; only this tag's listeners stop hearing
     * about them.
     */
    public void removeListeners(final String tag) {
        mSingleThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mCountDownTasks) {
                    for (CountDownTask task : mCountDownTasks.values()) {
                        task.removeListeners(tag);
                    }
                }
            }
        });
    }

    /**
     * The next tick finds an empty map and stops the tick chain.
     */
    public void cancelAll() {
        mSingleThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mCountDownTasks) {
                    mCountDownTasks.clear();
                }
            }
        });
    }

    /**
     * One message's countdown, with its listeners grouped by tag; every call reaches it while
     * mCountDownTasks is held.
     */
    private class CountDownTask {
        private Message message;
        private long leftTime;
        private final Map<String, List<OnOverTimeChangeListener>> mListeners;

        /**
         * The tag starts with a mutable one-element list so that later listeners for the same tag
         * can be appended.
         */
        CountDownTask(Message message, long leftTime, OnOverTimeChangeListener listener, String tag) {
            mListeners = new HashMap<>();
            this.message = message;
            this.leftTime = leftTime;
            mListeners.put(tag, new ArrayList<>(Arrays.asList(listener)));
        }

        /**
         * Listeners get every value from leftTime−1 down to 0; a task created with 0 or less skips
         * the notice and is destroyed on its first tick.
         */
        void countDown() {
            LogUtils.i("销毁" + leftTime);
            leftTime -= 1;
            if (leftTime >= 0) {
                synchronized (mListeners) {
                    for (Map.Entry<String, List<OnOverTimeChangeListener>> tags : mListeners.entrySet()) {
                        List<DestructionTaskManager.OnOverTimeChangeListener> listeners = tags.getValue();
                        for (DestructionTaskManager.OnOverTimeChangeListener listener : listeners) {
                            listener.onOverTimeChanged(message.getMessageId(), leftTime);
                        }
                    }
                }
            }
            if (leftTime <= 0) {
                ManagerFactory.getInstance().getMessageManager().deleteByKey(message.getMessageId());

                ManagerFactory.getInstance().getConversationMannager().updateConversation(message.getTargetId(),
                        message.getConversationType().getValue());

                EventBus.getDefault().post(new Event.MessageDeleteEvent(message.getMessageId()));
                EventBus.getDefault().post(new UpdateConversationEvent());
                onMessageDestruct();
                if (mDestructListener != null) {
                    mDestructListener.onMessageDestruct(message);
                }
                // Removal is deferred because removing the entry now, inside the tick's for-each
                // over mCountDownTasks.values(), would throw ConcurrentModificationException; at
                // 500 ms it also lands before the next 1000 ms tick.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mCountDownTasks) {
                            mCountDownTasks.remove(message.getMessageId());
                            // Voice and image messages also send a recall through DbModel.
                            if (message.getContent() instanceof VoiceMessage || message.getContent() instanceof ImageMessage) {
                                DbModel.sendRecallMessage(UIMessage.obtain(message));
                            }
                        }
                    }
                }, TIME_DELETE_DELAYED);
            }
        }

        /**
         * Tells every tag's listeners that the message id is gone; this runs before the single
         * destruct listener is called.
         */
        void onMessageDestruct() {
            synchronized (mListeners) {
                for (Map.Entry<String, List<OnOverTimeChangeListener>> tags : mListeners.entrySet()) {
                    List<DestructionTaskManager.OnOverTimeChangeListener> listeners = tags.getValue();
                    for (DestructionTaskManager.OnOverTimeChangeListener listener : listeners) {
                        listener.onMessageDestruct(message.getMessageId());
                    }
                }
            }
        }

        /**
         * Appends to the tag's list, so a listener added twice is called twice.
         */
        void addOnOverTimeChangeListener(String tag, OnOverTimeChangeListener listener) {
            synchronized (mListeners) {
                List<OnOverTimeChangeListener> listeners = mListeners.get(tag);
                if (listeners == null) {
                    mListeners.put(tag, new ArrayList<>(Arrays.asList(listener)));
                } else {
                    listeners.add(listener);
                }
            }
        }

        void removeListeners(String tag) {
            synchronized (mListeners) {
                mListeners.remove(tag);
            }
        }
    }

    /**
     * Single destruct callback, invoked on the handler thread after each deletion.
     */
    public interface OnMessageDestructListener {
        void onMessageDestruct(Message message);
    }

    /**
     * Callbacks registered per tag; both methods run on the handler thread.
     */
    public interface OnOverTimeChangeListener {
        void onOverTimeChanged(long messageId, long leftTime);

        void onMessageDestruct(long messageId);
    }
}
