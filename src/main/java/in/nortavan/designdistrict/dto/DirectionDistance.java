/*
 * Holds one step of a route, as filled by Direction.getDirection: its start and end coordinates,
 * its distance text and its HTML instruction. It also has fields for leg distance, leg time and
 * summary.
 */
package in.nortavan.designdistrict.dto;

import java.io.Serializable;

/**
 * Java serialization also writes the StepLocation fields, so that type must be Serializable for an
 * instance with locations to serialize.
 */
public class DirectionDistance implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null when the step in the JSON had no start_location; endLocation is likewise null without
	 * end_location.
	 */
	private StepLocation startLocation;
	private StepLocation endLocation;
	private String dis;
	private String html_instruction;
	private String legsDistance;
	private String legsTime;
	private String summary;
	
	public StepLocation getStartLocation() {
		return startLocation;
	}
	public void setStartLocation(StepLocation startLocation) {
		this.startLocation = startLocation;
	}
	
	public StepLocation getEndLocation() {
		return endLocation;
	}
	public void setEndLocation(StepLocation endLocation) {
		this.endLocation = endLocation;
	}
	public String getLegsDistance() {
		return legsDistance;
	}
	public void setLegsDistance(String legsDistance) {
		this.legsDistance = legsDistance;
	}
	public String getLegsTime() {
		return legsTime;
	}
	public void setLegsTime(String legsTime) {
		this.legsTime = legsTime;
	}
	
	public void setDis(String dis) {
		this.dis = dis;
	}
	public String getHtml_instruction() {
		return html_instruction;
	}
	public void setHtml_instruction(String html_instruction) {
		this.html_instruction = html_instruction;
	}
	public String getDis() {
		return dis;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	
}
