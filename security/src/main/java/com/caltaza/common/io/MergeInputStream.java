/*
 * Concatenates the streams added to it, reading each one to its end in the order they were added
 * before moving to the next. The list, the current stream and its index persist across calls. Once
 * the last stream is exhausted, end latches, so later reads return -1 even if more streams are
 * added.
 */
package com.caltaza.common.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.log4j.Category;

public class MergeInputStream extends InputStream
{
    private static final Category m_logger = Category.getInstance(MergeInputStream.class);
    
    
    private ArrayList isList = new ArrayList();
    
    private InputStream curInputStream = null;
    
    private int index = 0;
    
    private boolean end = false;
    
    public void addInputStream(final InputStream is){
        isList.add(is);
    }
    
    public synchronized int read() throws IOException{
        if(end){
            return -1;
        }
        else{
            if(curInputStream == null){
                if(isList.size() > 0){
                    curInputStream = (InputStream)isList.get(0);
                    index = 0;
                }
            }
            // no streams added yet
            if(curInputStream == null){
                return -1;
            }
            int value = curInputStream.read();
            // skip exhausted streams until data is found or the last one is done
            while(value == -1){
                if(index == isList.size() - 1){
                    end = true;
                    break;
                }
                else{
                    curInputStream = (InputStream)isList.get(++index);
                    value = curInputStream.read();
                }
            }
            
            return value;
        }
    }
}
