/*
 * Ring buffer queue that overwrites its oldest entry when full; remove returns null when empty.
 */
package com.sytera.utils;

import java.lang.reflect.Array;

public class FixedSizeQueue<T> {

	private T[] m_Contents;
	
	/**
	 * Head equal to tail means empty, so a size-3 buffer holds at most 2: after adding a, b and c,
	 * a is dropped.
	 */
	private int m_Head = 0, m_Tail = 0, m_HoldCount = 0;
	
	public FixedSizeQueue(Class<T> c, int size){
		m_Contents = (T[])Array.newInstance(c, size);
	}
	
	public void add(T t){
		m_Contents[m_Head] = t;
		m_Head = (m_Head+1) % m_Contents.length;
		m_HoldCount++;
		
		// when the buffer wraps onto the tail, the oldest entry is dropped
		if (m_Head == m_Tail){
			m_HoldCount--;
			m_Tail = (m_Tail + 1) % m_Contents.length;
		}
	}
	
	public T remove(){
		T t = null;
		
		if (m_HoldCount > 0){
			m_HoldCount--;
			t = m_Contents[m_Tail];
			m_Tail = (m_Tail + 1) % m_Contents.length;
		}
		return t;
	}
}
