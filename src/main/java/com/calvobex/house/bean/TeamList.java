package com.calvobex.house.bean;

import java.util.List;

/**
 * Holds TeamMember entries, under the key teamList (not list).
 */
public class TeamList extends BaseBean {
	private List<TeamMember> teamList;

	public List<TeamMember> getTeamList() {
		return teamList;
	}

	public void setTeamList(List<TeamMember> teamList) {
		this.teamList = teamList;
	}
}
