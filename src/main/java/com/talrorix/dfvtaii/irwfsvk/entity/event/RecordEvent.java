/*
 * Holds a path, a name and a duration as public strings, all set together by the constructor.
 */
package com.talrorix.dfvtaii.irwfsvk.entity.event;

public class RecordEvent {
    public String path;
    public String name;
    public String duration;

    public RecordEvent(String path, String name, String duration) {
        this.path = path;
        this.name = name;
        this.duration = duration;
    }
}
