// Stand-in for the app's PHP backend data store: the in-memory state of BackendServer, seeded from
// stubs/server/seed.json (same field names). Tests read and change it through BackendServer.state().
package com.calvobex.house.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State
{
	public List<Province> provinces = new ArrayList<>();
	public List<String> rooms = new ArrayList<>();
	public List<House> houses = new ArrayList<>();
	public List<Banner> homeBanners = new ArrayList<>();   // Index/index
	public List<Banner> houseBanners = new ArrayList<>();  // House/houselist
	public List<News> news = new ArrayList<>();
	public List<User> users = new ArrayList<>();
	public List<Customer> customers = new ArrayList<>();
	public List<Recommendation> recommendations = new ArrayList<>();
	public List<Card> cards = new ArrayList<>();
	public List<Withdrawal> withdrawals = new ArrayList<>();
	public List<Movement> movements = new ArrayList<>();
	public List<GoldRecord> goldRecords = new ArrayList<>();
	public List<Message> messages = new ArrayList<>();
	public List<Feedback> feedback = new ArrayList<>();
	/** token -> user id */
	public Map<String, String> tokens = new LinkedHashMap<>();
	/** phone -> last SMS code issued */
	public Map<String, String> codes = new LinkedHashMap<>();
	/** web path ("/uploads/face/1001.jpg") -> uploaded bytes */
	public Map<String, byte[]> uploads = new LinkedHashMap<>();
	/** next id for any new record (seed ids stay below 1000) */
	public int nextId = 1000;

	public static class Province
	{
		public String name;
		public List<String> city = new ArrayList<>();
	}

	public static class Banner
	{
		public String id, imgUrl, type;
	}

	public static class House
	{
		public String id, name, imgUrl, city, area, price, desc, money;
		public int groupId;            // 0 = new (type "1"), 1 = preferential (type "0")
		public String room;            // one of rooms, matched by filterType
		public double latitude, longitude;
		public List<Banner> photos = new ArrayList<>();
	}

	public static class News
	{
		public String id, title, url, time;
	}

	public static class User
	{
		public String id, userName, phoneNum, password, inviterPhone, portrait, province, city;
		public long balance;
		public String lastEarn = "0", totalEarn = "0";
		public String pinPassword;     // null = PIN not set
		public long useableGoldBean, totalGoldBean;
		public List<String> favourites = new ArrayList<>(); // house ids, newest first
	}

	public static class Customer
	{
		public String id, ownerId, name, phone, portrait, purpose = "", apartment = "", priceRange = "";
	}

	public static class Step
	{
		public String status, state, date = "", time = "";
	}

	public static class Recommendation
	{
		public String id, ownerId, customerId, houseId, name, phone;
		public List<Step> process = new ArrayList<>();
	}

	public static class Card
	{
		public String id, userId, owner, cardNum, bank, bankid, phoneNum, desc;
	}

	public static class Withdrawal
	{
		public String id, userId, cardId, money, state, time, detail, group, icon;
		public long groupId;
	}

	public static class Movement
	{
		public String id, userId, money, time, type, detail;
	}

	public static class GoldRecord
	{
		public String id, userId, getGoldBean, shareCus, shareRes, shareTime;
	}

	public static class Message
	{
		public String id, userId, title, content, time;
	}

	public static class Feedback
	{
		public String id, userId, content, time, type;
	}

	public User user(String phone)
	{
		for (User u : users)
			if (u.phoneNum.equals(phone))
				return u;
		return null;
	}

	public User userById(String id)
	{
		for (User u : users)
			if (u.id.equals(id))
				return u;
		return null;
	}

	public House house(String id)
	{
		for (House h : houses)
			if (h.id.equals(id))
				return h;
		return null;
	}

	public Customer customer(String id)
	{
		for (Customer c : customers)
			if (c.id.equals(id))
				return c;
		return null;
	}

	public String newId()
	{
		return String.valueOf(nextId++);
	}
}
