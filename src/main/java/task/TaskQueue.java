/*
 * Task source holding a size limit, a queue config, a deque of pending tasks, a list of listeners
 * and a per-thread caller slot. nextTask first inspects the deque while holding the deque's own
 * lock. It then passes the calling thread's callerThreadLocal value to c0_2.a and returns null.
 */
package task;

import androidx.appcompat.app.c0_2;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import paymentsClient.QueueConfig;
import rideBikes.QueueListener;
import taskapi.Task;
import taskapi.TaskSource;

public class TaskQueue implements TaskSource {
    private final int limit;
    private final QueueConfig config;

    /**
     * nextTask touches this deque only while holding its monitor, because LinkedList has no
     * synchronization of its own.
     */
    final Deque<Task> pending = new LinkedList();
    /**
     * Copy-on-write list, so addListener can run while another thread iterates without a
     * ConcurrentModificationException.
     */
    final List<QueueListener> listeners = new CopyOnWriteArrayList();
    /**
     * Static but per-thread: each thread sees only the TaskSource set on that thread, or null if
     * none was set.
     */
    static final ThreadLocal<TaskSource> callerThreadLocal = new ThreadLocal<>();

    public TaskQueue(int limit, QueueConfig config) {
        this.limit = limit;
        this.config = config;
    }

    @Override // taskapi.TaskSource
    public Task nextTask() {
        synchronized (TaskQueue.this.pending) {
            Iterator<Task> it = TaskQueue.this.pending.iterator();
            if (it.hasNext()) {
                c0_2.a(it.next());
                throw null;
            }
        }
        c0_2.a(callerThreadLocal.get());
        return null;
    }

    public void addListener(QueueListener listener) {
        this.listeners.add(listener);
    }
}
