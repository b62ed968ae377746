/*
 * Ant task that logs the message value message_count times, each line prefixed by its zero-based
 * index, but only while show_message is true; the defaults give six lines.
 */
package com.caltaza.common.taskdef;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class SimpleTask extends Task  {

    private String message      = "Hello Task";
    private Integer message_count = new Integer( 6 );
    private boolean show_message = true;

    public void execute() throws BuildException {
        if( show_message ) {
            // 循环指定的次数
            for( int i = 0; i < message_count.intValue(); i++ ) {
                // With the defaults, the third line reads 2 SimpleTask Message: Hello Task.
                log( i + " " + "SimpleTask Message: " + message );
            }
        }
    }

    // 需要对应名为“message_count”的Ant的XML属性

    public void setMessage_count(Integer message_count) {
        this.message_count = message_count;
    }

    // 需要对应名为“message”的Ant的XML属性
    public void setMessage(String message) {
        this.message = message;
    }

    // 需要对应名为“show_message”的Ant的XML属性
    public void setShow_message(boolean show_message) {
        this.show_message = show_message;
    }
}
