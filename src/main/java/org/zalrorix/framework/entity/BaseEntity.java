/*
 * Holds one string primary key through a getter and setter; null until set.
 */
package org.zalrorix.framework.entity;

public class BaseEntity {
	
    /*
     * 主键（保存需要保存在数据库里的主键）
     */
	private String Pid = null;

	public void setPid(String pid){
		this.Pid = pid;
	}
	
	public String getPid(){
		return this.Pid;
	}
	
}
