/*
 * Keeps each elder's family members in a local table through DbHelper, matched by the older_id and
 * user_id columns. refreshDB swaps one elder's whole list for a new one, deleteMember removes one
 * member's rows, and getFamilyMemberListFromDB reads a list back.
 */
package com.ixriren.healthcare.utils;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.entitydb.DbHelper;
import com.ixriren.healthcare.entitydb.FamilyMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老人家庭成员的本地缓存
 */
public class FamilyMemberUtils {

	private static DbHelper<FamilyMember> helper() {
		// Each call wraps the application's shared database helper in a new DbHelper.
		return new DbHelper<>(BaseApplication.getBaseHelper(), FamilyMember.class);
	}

	/**
	 * 用新列表替换这位老人的全部家庭成员
	 */
	public static void refreshDB(List<FamilyMember> members, String agedUserId) {
		DbHelper<FamilyMember> dbHelper = helper();
		// Old rows go first, so members missing from the new list are dropped.
		for (FamilyMember old : dbHelper.queryForEq("older_id", agedUserId)) {
			dbHelper.delete(old);
		}
		for (FamilyMember member : members) {
			// older_id is not set here, so each member must already carry agedUserId for later
			// reads and refreshes to find it.
			dbHelper.createIfNotExists(member);
		}
	}

	/**
	 * 删除这位家庭成员（同一位老人下同一个用户的行）
	 */
	public static void deleteMember(FamilyMember member) {
		DbHelper<FamilyMember> dbHelper = helper();
		Map<String, Object> where = new HashMap<>();
		where.put("older_id", member.getOlder_id());
		where.put("user_id", member.getUser_id());
		// Both columns must match, so the same user stays listed under other elders.
		for (FamilyMember row : dbHelper.queryForEq(where)) {
			dbHelper.delete(row);
		}
	}

	public static List<FamilyMember> getFamilyMemberListFromDB(String agedUserId) {
		return helper().queryForEq("older_id", agedUserId);
	}
}
