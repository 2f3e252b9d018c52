/*
 * Records named string events with their elapsed times and flattens them into a string map used as
 * ping extras. d appends a value to the name's list and the seconds since the first event to a
 * parallel list keyed by the name plus Time. summarize copies the constants and joins the last 20
 * entries of each list.
 */
package com.microblink.blinkid.secured;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TimedEventLog {
  /**
   * Maps each event name, and its companion key with Time appended, to an ordered list of strings.
   */
  private final HashMap eventLists;
  private final HashMap constants;
  private long startMillis;

  public TimedEventLog() {
    this.eventLists = new HashMap();
    this.constants = new HashMap();
  }

  final boolean isEmpty() {
    return this.eventLists.isEmpty() && this.constants.isEmpty();
  }

  public final HashMap summarize() {
    // Event-list keys are put after the constants, so they override a constant with the same key.
    HashMap summary = new HashMap(this.constants);
    Iterator iterator = this.eventLists.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      List values = (List) entry.getValue();
      // Only the last 20 values are kept, joined with commas
      values = values.subList(Math.max(0, values.size() - 20), values.size());
      StringBuilder builder = new StringBuilder();
      int index = 0;

      for (int last = values.size() - 1; index < last; ++index) {
        builder.append((String) values.get(index));
        builder.append(",");
      }

      if (values.size() > 0) {
        int last = values.size() - 1;
        builder.append((String) values.get(last));
      }

      summary.put((String) entry.getKey(), builder.toString());
    }

    return summary;
  }

  final void clear() {
    this.eventLists.clear();
    this.constants.clear();
  }

  final void d(String name, String value) {
    List valueList = (List) this.eventLists.get(name);
    String timeName = name.concat("Time");
    List timeList = (List) this.eventLists.get(timeName);
    if (valueList == null || timeList == null) {
      synchronized (ListLock.class) {
        valueList = (List) this.eventLists.get(name);
        if (valueList == null || timeList == null) {
          valueList = new ArrayList();
          timeList = new ArrayList();
          // The start time is set when the first pair of lists is created. After clear, the next
          // event therefore restarts the clock at zero.
          if (this.eventLists.isEmpty()) {
            this.startMillis = System.currentTimeMillis();
          }

          this.eventLists.put(name, valueList);
          this.eventLists.put(timeName, timeList);
        }
      }
    }

    valueList.add(value);
    long currentMillis = System.currentTimeMillis();
    // Seconds elapsed since the first recorded event
    String formattedTime = String.format(
        Locale.US,
        "%.2f",
        (float) ((currentMillis - this.startMillis) / 1000.0F));

    timeList.add(formattedTime);
  }
}
