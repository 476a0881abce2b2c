/*
 * Holds one bar segment on a time scale: a start position in seconds, a length, a type, a file
 * path and a size, plus "HH:MM" labels for its start and end. The labels are derived only when
 * setPosion runs, from posion and the current timeLen.
 */
package com.camera.component.scaleview;

public class DrawPoint {
	
	//开始绘制的时间点
	int posion;
	//当前位置点对应的时间(用于绘制时间)
	String curTime;
	//结束时间(用于绘制时间)
	String endTime;
	//一样占条的时间长度---->结束时间点
	int timeLen;
	//该占条类型
	int type;
	//分段录像文件地址
	String filePath;
	//记录文件大小
	long record_size;
	//ivy:存储点的startTime
	long startTimeIVY;
	
	//当前时间
	long totalTimes;
	//占条时长对应的分钟数
	int count;
	//当前播放时间对应点
	long playerPos;
	
	/**
	 * Leaves curTime, endTime and count unset; call setTimeLen and then setPosion to fill the
	 * labels.
	 */
	public DrawPoint(){
		filePath = null;
		type = -1;
		timeLen = 0;
		posion = 0;
		playerPos = 0;
		record_size = 0;
		startTimeIVY = 0;
	}
	
	public DrawPoint(int posion, int timeLen, int type, String filePath, long record_size){
		// timeLen must be set before setPosion, because setEndTime adds it to the start.
		this.timeLen = timeLen;
		this.setPosion(posion);
		// Whole minutes, truncated: 150 seconds gives 2.
		this.count = timeLen / 60;
		this.type = type;
		this.filePath = filePath;
		this.record_size = record_size;
	}
	
	//ivy
	public DrawPoint(long startTimeIVY, int posion, int timeLen, int type, String filePath, long record_size){
		this.timeLen = timeLen;
		this.setPosion(posion);
		this.count = timeLen / 60;
		this.type = type;
		this.filePath = filePath;
		this.record_size = record_size;
		this.startTimeIVY = startTimeIVY;
	}
	

	public void setStartTimeIVY(long startTimeIVY){
		this.startTimeIVY = startTimeIVY;
	}
	
	public long getStartTimeIVY(){
		return this.startTimeIVY;
	}
	
	public void setFilePath(String filePath){
		this.filePath = filePath;
	}
	
	/**
	 * Also resets playerPos to 0. For posion 3725, hour is 1 and minut is 2, giving "01:02".
	 */
	public void setPosion(int posion){
		this.posion = posion;
		this.playerPos = 0;
		this.totalTimes = posion;
		int hour = (int)this.totalTimes / 3600;
    	int minut = (int)(this.totalTimes - hour * 3600) / 60;
    	
    	this.setCurTime(String.format("%02d:%02d", hour, minut));
    	this.setEndTime(posion);
	}
	
	public void setCount(int count){
		this.count = count;
	}
	
	/**
	 * Does not recompute count or endTime.
	 */
	public void setTimeLen(int timeLen){
		this.timeLen = timeLen;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void setRecord_size(long record_size){
		this.record_size = record_size;
	}
	
	public String getFilePath(){
		return this.filePath;
	}
	
	public int getCount(){
		return this.count;
	}
	
	public int getPosion(){
		return this.posion;
	}
	
	public int getTimeLen(){
		return this.timeLen;
	}
	
	public int getType(){
		return this.type;
	}
	
	public long getRecord_size() {
		return this.record_size;
	}
	
	public String getStrCurTime(){
		return this.curTime;
	}
	
	public int getCurTimes(){
		return (int)this.totalTimes;
	}
	
	public void setCurTime(String curTime){
		this.curTime = curTime;
	}
	
	public String getStrEndTimes(){
		return this.endTime;
	}
	
	/**
	 * Adds timeLen to times, both in seconds; hours are not wrapped at 24, so a total of 90000
	 * gives "25:00". With times 3725 and timeLen 600, the total 4325 gives "01:12".
	 */
	public void setEndTime(int times){
		int totals = times + this.timeLen;
		int hours = totals / 3600;
		int mins = (totals - hours * 3600) / 60;
		this.endTime = String.format("%02d:%02d", hours, mins);
	}
	
	public void setPlayerPos(int pos){
		this.playerPos = pos;
	}
	
	public int getPlayerPos(){
		return (int)this.playerPos;
	}
	
}
