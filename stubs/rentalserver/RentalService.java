// Stand-in for the rental backend (the app's server, not available): the data it keeps and the rules of every
// command the app sends (members and sessions, cars, stations and piles, bookings, rentals, prices, money,
// vouchers, records, messages, long leases, vehicle checks). State is kept in memory, seeded from seed.json.
package rentalserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class RentalService {

	static final String SESSION_EXPIRED = "登录会话已过期或账号由其他设备登录";
	static final long MINUTE = 60000L, DAY = 1440 * MINUTE;
	/** A car counts as returned at a station within this distance (metres). */
	static final double STATION_RADIUS = 300;
	/** A pile opened for charging is free again after this time. */
	static final long CHARGE_TIME = 120 * MINUTE;
	static final long SMS_VALID = 10 * MINUTE, SESSION_IDLE = DAY;

	/** A refused command: state 0 with msg, and data when given. */
	static class Fail extends RuntimeException {
		final Object data;

		Fail(String msg) {
			this(msg, null);
		}

		Fail(String msg, Object data) {
			super(msg);
			this.data = data;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private long clockOffset;
	String baseUrl = "http://127.0.0.1:5131/v2/";
	String apkVersion;
	private final String agreement;
	private final List<JSONObject> areas = new ArrayList<JSONObject>(), idTypes = new ArrayList<JSONObject>(),
			rules = new ArrayList<JSONObject>(), stations = new ArrayList<JSONObject>(), piles = new ArrayList<JSONObject>(),
			cars = new ArrayList<JSONObject>(), servicePoints = new ArrayList<JSONObject>(), news = new ArrayList<JSONObject>(),
			packages = new ArrayList<JSONObject>(), members = new ArrayList<JSONObject>(), reviews = new ArrayList<JSONObject>(),
			complaints = new ArrayList<JSONObject>(), messages = new ArrayList<JSONObject>(), vouchers = new ArrayList<JSONObject>(),
			bookings = new ArrayList<JSONObject>(), rentals = new ArrayList<JSONObject>(), orders = new ArrayList<JSONObject>(),
			contracts = new ArrayList<JSONObject>();
	private final List<String> checkItems = new ArrayList<String>();
	private final Map<String, JSONObject> longAccounts = new HashMap<String, JSONObject>();
	private final Map<String, List<JSONObject>> checks = new HashMap<String, List<JSONObject>>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Long> sessionSeen = new HashMap<String, Long>();
	private final Map<String, String> captchas = new HashMap<String, String>(), lastCaptcha = new HashMap<String, String>(),
			lastSms = new HashMap<String, String>();
	private final Map<String, long[]> smsCodes = new HashMap<String, long[]>();
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private final Map<String, List<byte[]>> idPhotos = new HashMap<String, List<byte[]>>();
	private int nextId = 1;

	RentalService(JSONObject seed) {
		long now = now();
		apkVersion = seed.getString("apkVersion");
		agreement = seed.getString("agreement");
		addAll(areas, seed.getJSONArray("areas"));
		addAll(idTypes, seed.getJSONArray("idTypes"));
		addAll(rules, seed.getJSONArray("priceRules"));
		addAll(servicePoints, seed.getJSONArray("servicePoints"));
		for (Object o : seed.getJSONArray("checkItems")) {
			checkItems.add(String.valueOf(o));
		}
		for (JSONObject st : list(seed.getJSONArray("stations"))) {
			for (JSONObject p : list(st.getJSONArray("piles"))) {
				p.put("chargingStationId", st.getString("id"));
				p.put("areaId", st.getString("areaId"));
				p.put("subServerId", st.getString("subServerId"));
				piles.add(p);
			}
			st.remove("piles");
			st.put("lastDT", fmt(now));
			stations.add(st);
		}
		for (JSONObject p : piles) {
			if ("1".equals(p.getString("pileState"))) {
				p.put("freeAt", now + CHARGE_TIME / 2);
			}
		}
		addAll(cars, seed.getJSONArray("cars"));
		for (JSONObject n : list(seed.getJSONArray("news"))) {
			n.put("time", now - (long) (n.getDoubleValue("daysAgo") * DAY));
			news.add(n);
		}
		for (JSONObject p : list(seed.getJSONArray("packages"))) {
			p.put("saleEnd", now + p.getLongValue("saleDays") * DAY);
			packages.add(p);
		}
		for (JSONObject r : list(seed.getJSONArray("reviews"))) {
			r.put("time", now - (long) (r.getDoubleValue("daysAgo") * DAY));
			reviews.add(r);
		}
		for (JSONObject m : list(seed.getJSONArray("members"))) {
			String id = m.getString("memberId");
			nextId = Math.max(nextId, Integer.parseInt(id) + 1);
			for (JSONObject r : list(m.getJSONArray("rentals"))) {
				long start = now - (long) (r.getDoubleValue("startDaysAgo") * DAY);
				r.put("memberId", id);
				r.put("start", start);
				r.put("end", start + r.getLongValue("minutes") * MINUTE);
				r.put("reviewed", hasReview(r.getString("rentNum")));
				rentals.add(r);
			}
			for (JSONObject c : list(m.getJSONArray("complaints"))) {
				c.put("memberId", id);
				c.put("time", now - (long) (c.getDoubleValue("daysAgo") * DAY));
				if (c.containsKey("handleDaysAgo")) {
					c.put("handleTime", now - (long) (c.getDoubleValue("handleDaysAgo") * DAY));
				}
				complaints.add(c);
			}
			for (JSONObject msg : list(m.getJSONArray("messages"))) {
				addMessage(id, msg.getString("title"), msg.getString("content"),
						now - (long) (msg.getDoubleValue("daysAgo") * DAY)).put("unread", msg.getBooleanValue("unread"));
			}
			for (JSONObject v : list(m.getJSONArray("vouchers"))) {
				v.put("id", String.valueOf(nextId()));
				v.put("memberId", id);
				v.put("expires", now + v.getLongValue("validDays") * DAY);
				vouchers.add(v);
			}
			JSONObject lease = m.getJSONObject("longLease");
			if (lease != null) {
				for (JSONObject c : list(lease.getJSONArray("contracts"))) {
					long start = now - c.getLongValue("effectiveDaysAgo") * DAY;
					c.put("memberId", id);
					c.put("start", start);
					c.put("end", start + c.getLongValue("months") * 30 * DAY);
					for (JSONObject p : list(c.getJSONArray("payments"))) {
						p.put("time", now - p.getLongValue("daysAgo") * DAY);
					}
					for (JSONObject ch : list(c.getJSONArray("changes"))) {
						ch.put("time", now - ch.getLongValue("daysAgo") * DAY);
					}
					contracts.add(c);
				}
				lease.remove("contracts");
				longAccounts.put(id, lease);
			}
			for (String k : new String[] { "rentals", "complaints", "messages", "vouchers", "longLease" }) {
				m.remove(k);
			}
			members.add(m);
		}
	}

	// ---------------------------------------------------------------- clock, hooks

	long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	synchronized void advanceTime(long minutes) {
		clockOffset += minutes * MINUTE;
	}

	synchronized String lastSmsCode(String mobile) {
		return lastSms.get(mobile);
	}

	synchronized String lastCaptchaCode(String mobile) {
		return lastCaptcha.get(mobile);
	}

	// ---------------------------------------------------------------- entry points

	/** One command of app/service.json. */
	synchronized Object command(String pkCode, JSONObject d) {
		sweep();
		int cmd = d.getIntValue("cmd");
		switch (cmd) {
		case 30001:
			JSONObject up = new JSONObject();
			up.put("apkVersion", apkVersion);
			up.put("apkType", d.getString("apkType"));
			up.put("downloadUrl", baseUrl + "app/download/RentalMobile.apk");
			return up;
		case 40003:
			return page(areas, d);
		case 10007:
			return sendSms(d);
		case 10008:
			return verifyCode(d);
		case 10011:
			return resetPassword(d);
		case 10002:
			return register(d);
		case 10016:
			return obj("url", baseUrl + "app/agreement.html");
		case 10017:
			return obj("list", idTypes);
		case 40007:
			optMember(pkCode);
			return vehicles(d);
		case 40010:
			optMember(pkCode);
			return stationList(d);
		case 40011:
			optMember(pkCode);
			return pileList(d);
		case 40009:
			optMember(pkCode);
			return rentalPrice(rule(d.getIntValue("areaId"), true));
		case 70003:
			optMember(pkCode);
			return reviewList(d);
		case 50009:
			optMember(pkCode);
			return calculate(d);
		case 40001:
			optMember(pkCode);
			return obj("list", servicePoints);
		case 10012:
			optMember(pkCode);
			return newsList(d);
		case 70007:
			optMember(pkCode);
			return packageList();
		case 90001:
		case 90002:
			return check(member(pkCode), cmd, d);
		default:
			return memberCommand(member(pkCode), cmd, d);
		}
	}

	private Object memberCommand(JSONObject m, int cmd, JSONObject d) {
		switch (cmd) {
		case 10005:
		case 20002:
			return obj("member", memberView(m));
		case 10006:
			return updateMember(m, d);
		case 10010:
			return changePassword(m, d);
		case 10018:
			JSONObject r = rule(d.getIntValue("areaId") == 0 ? m.getIntValue("areaCode") : d.getIntValue("areaId"), true);
			JSONObject dep = new JSONObject();
			dep.put("deposit", r.getDoubleValue("deposit"));
			dep.put("minChargeAmount", r.getDoubleValue("minChargeAmount"));
			return dep;
		case 20009:
			requireOpen(m);
			return obj("pin", m.getString("pin"));
		case 50001:
			return bookCar(m, d);
		case 50002:
			return cancelBooking(m, d, 0);
		case 50003:
			return rentCar(m, d);
		case 50004:
			return door(m, d);
		case 50005:
			return bookPile(m, d);
		case 50006:
			return cancelBooking(m, d, 1);
		case 50007:
			return returnCar(m, d);
		case 50008:
			return openPile(m, d);
		case 60001:
			List<JSONObject> books = new ArrayList<JSONObject>();
			for (JSONObject b : bookings) {
				if (mine(m, b) && "active".equals(b.getString("status"))) {
					books.add(bookView(b));
				}
			}
			return page(books, d);
		case 60004:
			List<JSONObject> rented = new ArrayList<JSONObject>();
			for (JSONObject x : rentals) {
				if (mine(m, x) && x.get("end") == null) {
					rented.add(carDetail(x));
				}
			}
			return page(rented, d);
		case 60002:
			return rentalRecords(m, d);
		case 60006:
			List<JSONObject> cs = new ArrayList<JSONObject>();
			for (JSONObject c : newestFirst(complaints, "time")) {
				if (mine(m, c)) {
					cs.add(complaintView(c));
				}
			}
			return page(cs, d);
		case 70004:
			return comment(m, d);
		case 70001:
			List<JSONObject> ms = new ArrayList<JSONObject>();
			for (JSONObject x : newestFirst(messages, "time")) {
				if (mine(m, x)) {
					ms.add(messageView(x));
				}
			}
			return page(ms, d);
		case 70002:
		case 70005:
			return markMessages(m, cmd, d);
		case 20010:
			return voucherList(m, d);
		case 20003:
		case 20007:
		case 20011:
			return makeOrder(m, cmd, d);
		case 60008:
		case 60009:
		case 60010:
			return longLease(m, cmd, d);
		default:
			throw new Fail("不支持的命令: " + cmd);
		}
	}

	/** auth/login.json: password check, device check, a new session. */
	synchronized Object login(JSONObject d) {
		String mobile = d.getString("mobile"), imei = nz(d.getString("imei"));
		JSONObject m = byMobile(mobile);
		if (m == null) {
			m = find(members, "account", mobile);
		}
		if (m == null || !m.getString("pwd").equals(d.getString("pwd"))) {
			throw new Fail("用户名或密码错误", obj("code", "2"));
		}
		String bound = nz(m.getString("imei"));
		if (bound.length() == 0) {
			m.put("imei", imei);
		} else if (!bound.equals(imei)) {
			throw new Fail("该账号已绑定其他设备", obj("code", "3"));
		}
		dropSessions(m.getString("memberId"));
		String pkCode = UUID.randomUUID().toString().replace("-", "");
		sessions.put(pkCode, m.getString("memberId"));
		sessionSeen.put(pkCode, now());
		JSONObject l = new JSONObject();
		l.put("pkCode", pkCode);
		l.put("memberId", m.getString("memberId"));
		l.put("memberSysId", m.getString("memberSysId"));
		l.put("mobile", m.getString("mobile"));
		return l;
	}

	synchronized Object logout(String pkCode) {
		sessions.remove(nz(pkCode));
		sessionSeen.remove(nz(pkCode));
		return new JSONObject();
	}

	/** hb/heart.json: unread messages and the account state. */
	synchronized Object heart(String pkCode) {
		sweep();
		JSONObject m = member(pkCode);
		int unread = 0;
		long last = 0;
		for (JSONObject x : messages) {
			if (mine(m, x) && x.getBooleanValue("unread")) {
				unread++;
				last = Math.max(last, x.getLongValue("time"));
			}
		}
		JSONObject z = new JSONObject();
		z.put("unreadMsgCount", unread);
		z.put("lastUnreadMsgTime", last == 0 ? "" : fmt(last));
		z.put("handleState", m.getIntValue("handleState"));
		return z;
	}

	/** GET app/picvcode: a new 4-digit code kept for the mobile. */
	synchronized String newCaptcha(String mobile) {
		String code = String.format("%04d", random.nextInt(10000));
		captchas.put(nz(mobile), code);
		lastCaptcha.put(nz(mobile), code);
		return code;
	}

	/** The member of a session, or of a memberId when no session is given (avatar download). */
	synchronized JSONObject memberFor(String pkCode, String memberId) {
		if (nz(pkCode).length() > 0 || nz(memberId).length() == 0) {
			return member(pkCode);
		}
		JSONObject m = find(members, "memberId", memberId);
		if (m == null) {
			throw new Fail("会员不存在");
		}
		return m;
	}

	synchronized byte[] avatar(String memberId) {
		return avatars.get(memberId);
	}

	synchronized Object uploadPhoto(JSONObject m, byte[] image) {
		avatars.put(m.getString("memberId"), image);
		return obj("imgPhoto", baseUrl + "app/file/download?type=photo&memberId=" + m.getString("memberId"));
	}

	/**
	 * upload.json: keeps the ID-card photos for the certification and answers the IdCard shape the next
	 * screen pre-fills from: what the member record already holds (fields it does not know stay out).
	 */
	synchronized Object uploadIdCard(JSONObject m, List<byte[]> photos) {
		if (photos.isEmpty()) {
			throw new Fail("请上传证件照片");
		}
		idPhotos.put(m.getString("memberId"), photos);
		JSONObject card = new JSONObject();
		String idType = m.getString("idType") == null ? "1" : m.getString("idType");
		card.put("idType", idType);
		card.put("idName", idName(idType));
		for (String k : new String[] { "vName", "idNumber", "sex", "address" }) {
			if (nz(m.getString(k)).length() > 0) {
				card.put(k, m.getString(k));
			}
		}
		return card;
	}

	synchronized String agreementHtml() {
		return "<html><head><meta charset=\"UTF-8\"><title>电子合同</title></head><body>" + agreement + "</body></html>";
	}

	/** pay/notify: the provider reports an order paid; the money moves once. */
	synchronized Object paid(String order) {
		JSONObject o = null;
		String no = nz(order);
		int at = no.indexOf("out_trade_no=\"");
		if (at >= 0) {
			no = no.substring(at + 14, no.indexOf('"', at + 14));
		}
		for (JSONObject x : orders) {
			if (x.getString("tradeNo").equals(no) || x.getString("tradeNo").equals(order)) {
				o = x;
			}
		}
		if (o == null) {
			throw new Fail("订单不存在");
		}
		if (!o.getBooleanValue("paid")) {
			o.put("paid", true);
			o.put("paidTime", now());
			JSONObject m = find(members, "memberId", o.getString("memberId"));
			int type = o.getIntValue("type");
			if (type == 1) {
				m.put("amount", round2(m.getDoubleValue("amount") + o.getDoubleValue("totalFee")));
				addMessage(m.getString("memberId"), "充值成功", "您已成功充值" + money(o.getDoubleValue("totalFee")) + "元。", now());
			} else if (type == 7) {
				m.put("deposit", round2(m.getDoubleValue("deposit") + o.getDoubleValue("deposit")));
				m.put("amount", round2(m.getDoubleValue("amount") + o.getDoubleValue("useFee")));
				double need = rule(m.getIntValue("areaCode"), true).getDoubleValue("deposit");
				m.put("handleState", m.getDoubleValue("deposit") + 0.001 >= need ? 6 : 5);
				addMessage(m.getString("memberId"), "保证金已缴纳", m.getIntValue("handleState") == 6 ? "保证金已缴清，您的租车服务已开通。"
						: "已缴纳保证金" + money(m.getDoubleValue("deposit")) + "元，还需缴纳" + money(need - m.getDoubleValue("deposit")) + "元。", now());
			} else if (type == 5) {
				JSONObject p = find(packages, "id", o.getString("buyObjectId"));
				for (int i = 0; i < o.getIntValue("quantity"); i++) {
					JSONObject v = new JSONObject();
					v.put("id", String.valueOf(nextId()));
					v.put("memberId", m.getString("memberId"));
					v.put("type", p.getString("type"));
					v.put("amount", p.getString("amount"));
					v.put("leftAmount", p.getString("amount"));
					v.put("dailyLimit", "0");
					v.put("expires", now() + p.getLongValue("validDays") * DAY);
					v.put("sourceType", "2");
					v.put("packageName", p.getString("name"));
					v.put("areaName", areaName(m.getIntValue("areaCode")));
					vouchers.add(v);
				}
				addMessage(m.getString("memberId"), "套餐购买成功", "您已购买" + o.getIntValue("quantity") + "份" + p.getString("name") + "，券已放入您的套餐代金券。", now());
			}
		}
		JSONObject r = new JSONObject();
		r.put("tradeNo", o.getString("tradeNo"));
		r.put("paid", true);
		return r;
	}

	// ---------------------------------------------------------------- sessions and accounts

	private JSONObject member(String pkCode) {
		String id = sessions.get(nz(pkCode));
		Long seen = sessionSeen.get(nz(pkCode));
		if (id == null || seen == null || now() - seen > SESSION_IDLE) {
			sessions.remove(nz(pkCode));
			throw new Fail(SESSION_EXPIRED);
		}
		sessionSeen.put(pkCode, now());
		return find(members, "memberId", id);
	}

	/** Public data: a guest may read it, but a session that was given must still be valid. */
	private JSONObject optMember(String pkCode) {
		return nz(pkCode).length() == 0 ? null : member(pkCode);
	}

	private void dropSessions(String memberId) {
		for (Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> e = it.next();
			if (e.getValue().equals(memberId)) {
				sessionSeen.remove(e.getKey());
				it.remove();
			}
		}
	}

	private static void requireOpen(JSONObject m) {
		switch (m.getIntValue("handleState")) {
		case 6:
			return;
		case 1:
		case 3:
			throw new Fail("您尚未通过实名认证，暂不能使用租车服务");
		case 2:
			throw new Fail("您的认证资料正在审核中，请耐心等待");
		default:
			throw new Fail("您尚未缴清保证金，暂不能使用租车服务");
		}
	}

	private Object sendSms(JSONObject d) {
		String mobile = nz(d.getString("mobile"));
		if (!mobile.matches("1\\d{10}")) {
			throw new Fail("手机号码格式不正确");
		}
		String cap = captchas.get(mobile);
		if (cap == null) {
			throw new Fail("请先获取图形验证码");
		}
		if (!cap.equalsIgnoreCase(nz(d.getString("picVcode")).trim())) {
			throw new Fail("图形验证码错误");
		}
		boolean registered = byMobile(mobile) != null;
		if ("1".equals(d.getString("isRegister")) && registered) {
			throw new Fail("该手机号已注册");
		}
		if (!"1".equals(d.getString("isRegister")) && !registered) {
			throw new Fail("该手机号未注册");
		}
		captchas.remove(mobile);
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, new long[] { Long.parseLong(code), now() + SMS_VALID });
		lastSms.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		System.out.flush();
		JSONObject r = obj("mobile", mobile);
		r.put("validSeconds", SMS_VALID / 1000);
		return r;
	}

	/** null when the SMS code is right, else the reason. */
	private String smsError(String mobile, String code) {
		long[] sent = smsCodes.get(nz(mobile));
		if (sent == null) {
			return "请先获取短信验证码";
		}
		if (now() > sent[1]) {
			return "验证码已过期，请重新获取";
		}
		if (!String.format("%06d", sent[0]).equals(nz(code).trim())) {
			return "验证码错误";
		}
		return null;
	}

	private Object verifyCode(JSONObject d) {
		String mobile = d.getString("mobile");
		String err = smsError(mobile, d.getString("code"));
		if (err != null) {
			throw new Fail(err);
		}
		JSONObject m = byMobile(mobile);
		if (m == null) {
			throw new Fail("该手机号未注册");
		}
		String imei = nz(d.getString("imei"));
		if (imei.length() > 0 && !imei.equals(m.getString("imei"))) {
			m.put("imei", imei);
			dropSessions(m.getString("memberId"));
		}
		return obj("mobile", mobile);
	}

	private Object resetPassword(JSONObject d) {
		String mobile = d.getString("mobile");
		String err = smsError(mobile, d.getString("code"));
		if (err != null) {
			throw new Fail(err);
		}
		JSONObject m = byMobile(mobile);
		if (m == null) {
			throw new Fail("该手机号未注册");
		}
		checkPassword(d.getString("pwd"));
		m.put("pwd", d.getString("pwd"));
		smsCodes.remove(mobile);
		dropSessions(m.getString("memberId"));
		return obj("mobile", mobile);
	}

	private static void checkPassword(String pwd) {
		if (pwd == null || pwd.length() < 6 || pwd.length() > 12) {
			throw new Fail("密码长度为6~12位");
		}
	}

	/** 10002: MobileRegistration code 1 ok, 2 no code sent, 3 wrong code, 4 bad phone, 5 failed. */
	private Object register(JSONObject d) {
		String mobile = nz(d.getString("mobile")), account = nz(d.getString("account")), pwd = d.getString("pwd");
		JSONObject r = new JSONObject();
		r.put("memberSysId", "");
		if (!mobile.matches("1\\d{10}")) {
			r.put("code", "4");
			return r;
		}
		String err = smsError(mobile, d.getString("code"));
		if (err != null) {
			r.put("code", smsCodes.containsKey(mobile) ? "3" : "2");
			return r;
		}
		if (byMobile(mobile) != null || find(members, "account", account) != null || !account.matches("[A-Za-z][A-Za-z0-9]{5,11}")
				|| pwd == null || pwd.length() < 6 || pwd.length() > 12 || find(areas, "areaCode", d.getString("areaId")) == null) {
			r.put("code", "5");
			return r;
		}
		String id = String.valueOf(nextId());
		JSONObject m = new JSONObject();
		m.put("memberId", id);
		m.put("memberSysId", "SYS" + id);
		m.put("mobile", mobile);
		m.put("account", account);
		m.put("pwd", pwd);
		m.put("imei", nz(d.getString("imei")));
		m.put("nickName", account);
		m.put("areaCode", d.getIntValue("areaId"));
		m.put("handleState", 1);
		m.put("handleRemark", "");
		m.put("amount", 0.0);
		m.put("deposit", 0.0);
		m.put("integral", "0");
		m.put("memberLevel", "普通会员");
		m.put("memberCardNum", "ZD" + String.format("%07d", Integer.parseInt(id)));
		m.put("pin", String.format("%06d", random.nextInt(1000000)));
		members.add(m);
		smsCodes.remove(mobile);
		addMessage(id, "欢迎加入", "欢迎您注册成为会员，完成实名认证并缴纳保证金后即可租车。", now());
		r.put("memberSysId", m.getString("memberSysId"));
		r.put("code", "1");
		return r;
	}

	/** 10006: profile fields; the real-name fields are checked (certification) until it has passed. */
	private Object updateMember(JSONObject m, JSONObject d) {
		JSONObject in = d.getJSONObject("member");
		if (in == null) {
			throw new Fail("会员资料不能为空");
		}
		if (in.getString("memberSysId") != null && !in.getString("memberSysId").equals(m.getString("memberSysId"))) {
			throw new Fail("会员信息不匹配");
		}
		for (String k : new String[] { "nickName", "occupation", "email", "hobby", "address" }) {
			if (in.getString(k) != null) {
				m.put(k, in.getString(k));
			}
		}
		String[] real = { in.getString("vName"), in.getString("sex"), in.getString("idType"), in.getString("idNumber") };
		String[] keys = { "vName", "sex", "idType", "idNumber" };
		boolean given = false, changed = false;
		for (int i = 0; i < 4; i++) {
			given |= real[i] != null;
			changed |= real[i] != null && !real[i].equals(m.getString(keys[i]));
		}
		if (given) {
			if (m.getIntValue("handleState") >= 4) {
				if (changed) {
					throw new Fail("您已通过实名认证，证件信息不能修改");
				}
			} else {
				for (int i = 0; i < 4; i++) {
					if (real[i] != null) {
						m.put(keys[i], real[i]);
					}
				}
				String reason = certify(m);
				m.put("handleState", reason == null ? 4 : 3);
				m.put("handleRemark", reason == null ? "" : reason);
				addMessage(m.getString("memberId"), "实名认证结果", reason == null ? "您的实名认证已通过，缴纳保证金后即可开通租车服务。"
						: "您的实名认证未通过：" + reason, now());
			}
		}
		return obj("member", memberView(m));
	}

	/** null when the real-name data passes, else the reason. */
	private String certify(JSONObject m) {
		String name = nz(m.getString("vName")), type = nz(m.getString("idType")), no = nz(m.getString("idNumber")).toUpperCase();
		if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
			return "姓名须为2~15个汉字";
		}
		if (!"0".equals(m.getString("sex")) && !"1".equals(m.getString("sex"))) {
			return "请选择性别";
		}
		if (find(idTypes, "id", type) == null) {
			return "证件类型无效";
		}
		if (!no.matches("\\d{17}[0-9X]")) {
			return "证件号码应为18位";
		}
		if ("1".equals(type)) {
			int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (no.charAt(i) - '0') * w[i];
			}
			if ("10X98765432".charAt(sum % 11) != no.charAt(17)) {
				return "身份证号码校验未通过";
			}
		}
		for (JSONObject o : members) {
			if (o != m && no.equals(o.getString("idNumber")) && o.getIntValue("handleState") >= 4) {
				return "该证件已被其他账号认证";
			}
		}
		return null;
	}

	private Object changePassword(JSONObject m, JSONObject d) {
		String old = d.getString("oldPassword");
		String neu = d.getString("newPassword");
		if (!m.getString("pwd").equals(old)) {
			throw new Fail("原密码错误");
		}
		checkPassword(neu);
		m.put("pwd", neu);
		return new JSONObject();
	}

	private JSONObject memberView(JSONObject m) {
		JSONObject v = new JSONObject();
		for (String k : new String[] { "memberId", "memberSysId", "mobile", "account", "nickName", "vName", "sex", "idType",
				"idNumber", "occupation", "email", "hobby", "address", "handleRemark", "integral", "memberLevel", "memberCardNum" }) {
			v.put(k, nz(m.getString(k)));
		}
		v.put("idName", idName(m.getString("idType")));
		v.put("areaCode", m.getIntValue("areaCode"));
		v.put("areaName", areaName(m.getIntValue("areaCode")));
		v.put("handleState", m.getIntValue("handleState"));
		v.put("amount", round2(m.getDoubleValue("amount")));
		v.put("deposit", round2(m.getDoubleValue("deposit")));
		return v;
	}

	// ---------------------------------------------------------------- cars, stations, piles, prices

	private Object vehicles(JSONObject d) {
		double[] at = position(d);
		double within = d.getDoubleValue("distance");
		String state = d.getString("state"), area = d.getString("areaId"), station = d.getString("stationId"),
				plate = d.getString("numberPlate");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : cars) {
			if (nz(state).length() > 0 && !state.equals(c.getString("state"))
					|| nz(area).length() > 0 && !area.equals(c.getString("areaId"))
					|| nz(station).length() > 0 && !station.equals(c.getString("stationId"))
					|| "1".equals(d.getString("isInStation")) && nz(c.getString("stationId")).length() == 0
					|| nz(plate).length() > 0 && !c.getString("numberPlate").toUpperCase().contains(plate.trim().toUpperCase())) {
				continue;
			}
			addNear(found, vehicleView(c), at, within);
		}
		sortByDistance(found, at != null);
		return page(found, d);
	}

	private JSONObject vehicleView(JSONObject c) {
		JSONObject v = new JSONObject();
		for (String k : new String[] { "vin", "numberPlate", "numberPlateColor", "vehicleModelsId", "areaId", "address",
				"state", "vehicleColor", "stationId" }) {
			v.put(k, nz(c.getString(k)));
		}
		v.put("vehicleGroupId", "1");
		v.put("subServerId", "1");
		v.put("terminalCode", "T" + c.getString("vin").substring(11));
		v.put("cardNum", c.getString("vin").substring(11));
		v.put("gprsId", "SIM" + c.getString("vin").substring(11));
		v.put("registerDate", "2016-03-01");
		v.put("img", "");
		v.put("remark", "纯电动轿车，5座");
		v.put("pileId", "");
		v.put("electricity", String.valueOf(c.getIntValue("electricity")));
		v.put("mileage", String.valueOf(range(c)));
		v.put("baiduLat", c.getString("lat"));
		v.put("baiduLng", c.getString("lng"));
		v.put("lat", c.getString("lat"));
		v.put("lng", c.getString("lng"));
		float sum = 0;
		int n = 0;
		for (JSONObject r : reviews) {
			if (r.getString("vin").equals(c.getString("vin"))) {
				sum += r.getFloatValue("reViewValue");
				n++;
			}
		}
		v.put("reViewValue", n == 0 ? 0f : Math.round(sum / n * 10) / 10f);
		return v;
	}

	private static int range(JSONObject c) {
		return c.getIntValue("electricity") * c.getIntValue("fullRange") / 100;
	}

	private Object stationList(JSONObject d) {
		double[] at = position(d);
		double within = d.getDoubleValue("distance");
		String name = nz(d.getString("name")).trim();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject s : stations) {
			if (name.length() > 0 && !s.getString("name").contains(name) && !s.getString("address").contains(name)) {
				continue;
			}
			addNear(found, stationView(s), at, within);
		}
		sortByDistance(found, at != null);
		return page(found, d);
	}

	private JSONObject stationView(JSONObject s) {
		JSONObject v = new JSONObject();
		for (String k : new String[] { "id", "name", "address", "gprsId", "areaId", "subServerId", "lat", "lng", "remark", "lastDT" }) {
			v.put(k, nz(s.getString(k)));
		}
		double[] gcj = bdToGcj(s.getDoubleValue("lat"), s.getDoubleValue("lng"));
		v.put("gpsLat", String.format("%.6f", gcj[0]));
		v.put("gpsLng", String.format("%.6f", gcj[1]));
		v.put("isUse", "1");
		int[] count = new int[4];
		int total = 0;
		for (JSONObject p : piles) {
			if (p.getString("chargingStationId").equals(s.getString("id"))) {
				total++;
				count[p.getIntValue("pileState")]++;
			}
		}
		int free = 0;
		for (JSONObject c : cars) {
			if (s.getString("id").equals(c.getString("stationId")) && "0".equals(c.getString("state"))) {
				free++;
			}
		}
		v.put("pileTotal", String.valueOf(total));
		v.put("idleNum", String.valueOf(count[0]));
		v.put("useNum", String.valueOf(count[1]));
		v.put("appointmentNum", String.valueOf(count[2]));
		v.put("faultNum", String.valueOf(count[3]));
		v.put("rentVehicleNum", String.valueOf(free));
		return v;
	}

	private Object pileList(JSONObject d) {
		String station = nz(d.getString("stationId")), state = nz(d.getString("state"));
		if (find(stations, "id", station) == null) {
			throw new Fail("充电站不存在");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject p : piles) {
			if (p.getString("chargingStationId").equals(station) && (state.length() == 0 || state.equals(p.getString("pileState")))) {
				found.add(pileView(p));
			}
		}
		return page(found, d);
	}

	private static JSONObject pileView(JSONObject p) {
		JSONObject v = new JSONObject();
		for (String k : new String[] { "id", "inSerialNum", "areaId", "subServerId", "chargingStationId", "pileState" }) {
			v.put(k, p.getString(k));
		}
		v.put("remark", "");
		return v;
	}

	private JSONObject rule(int areaCode, boolean required) {
		JSONObject r = find(rules, "areaCode", String.valueOf(areaCode));
		if (r == null && required) {
			throw new Fail("该区域暂无计费规则");
		}
		return r;
	}

	private static JSONObject part(JSONObject rule, String name) {
		return rule.getJSONObject(name);
	}

	private static JSONObject rentalPrice(JSONObject r) {
		JSONObject rent = part(r, "rental"), car = part(r, "carBooking"), pile = part(r, "pileBooking");
		JSONObject p = new JSONObject();
		p.put("chargeUnit", "0");
		p.put("pickUpTime", car.getString("maxTime"));
		p.put("pickUpPrice", money(unitFee(car.getIntValue("maxTime") - car.getIntValue("freeTime"), car)));
		p.put("carScheduleTimes", car.getString("maxTime"));
		p.put("carScheduleDuration", money(unitFee(car.getIntValue("maxTime") - car.getIntValue("freeTime"), car)));
		p.put("carBaseUnit", rent.getString("unitTime"));
		p.put("carBaseUnitPrice", money(rent.getDoubleValue("unitPrice")));
		p.put("pileScheduleTimes", pile.getString("maxTime"));
		p.put("pileScheduleDuration", money(unitFee(pile.getIntValue("maxTime") - pile.getIntValue("freeTime"), pile)));
		p.put("pileBaseUnit", pile.getString("unitTime"));
		p.put("pileBaseUnitPrice", money(pile.getDoubleValue("unitPrice")));
		JSONObject step = new JSONObject();
		step.put("unitTime", rent.getString("unitTime"));
		step.put("unitPrice", money(rent.getDoubleValue("unitPrice")));
		step.put("maxFee", money(rent.getDoubleValue("maxFee")));
		p.put("rentPriceRule", Collections.singletonList(step));
		return p;
	}

	/** ceil(minutes / unitTime) * unitPrice, 0 for no minutes. */
	private static double unitFee(long minutes, JSONObject rule) {
		if (minutes <= 0) {
			return 0;
		}
		long units = (minutes + rule.getIntValue("unitTime") - 1) / rule.getIntValue("unitTime");
		return round2(units * rule.getDoubleValue("unitPrice"));
	}

	/** Rental fee: per unit, at most maxFee for each started day. */
	private static double rentalFee(long minutes, JSONObject rule) {
		JSONObject rent = part(rule, "rental");
		double cap = rent.getDoubleValue("maxFee");
		return round2((minutes / 1440) * cap + Math.min(cap, unitFee(minutes % 1440, rent)));
	}

	private static double abnormalFee(long minutes, JSONObject rule) {
		JSONObject ab = part(rule, "abnormalReturn");
		return round2(ab.getDoubleValue("baseFee") + unitFee(minutes, ab));
	}

	/** 50009: type 1 rental, 2 car-booking overtime, 3 pile-booking overtime, 4 abnormal return; time in minutes. */
	private Object calculate(JSONObject d) {
		long minutes;
		try {
			minutes = (long) Math.ceil(Double.parseDouble(nz(d.getString("time")).trim()));
		} catch (NumberFormatException e) {
			throw new Fail("请输入正确的时长（分钟）");
		}
		if (minutes <= 0) {
			throw new Fail("请输入正确的时长（分钟）");
		}
		JSONObject r = rule(d.getIntValue("areaCode"), false);
		if (r == null) {
			JSONObject car = find(cars, "vin", d.getString("vin"));
			if (car == null) {
				throw new Fail("请选择区域");
			}
			r = rule(car.getIntValue("areaId"), true);
		}
		double fee;
		switch (d.getIntValue("type")) {
		case 1:
			fee = rentalFee(minutes, r);
			break;
		case 2:
			fee = unitFee(minutes, part(r, "carBooking"));
			break;
		case 3:
			fee = unitFee(minutes, part(r, "pileBooking"));
			break;
		case 4:
			fee = abnormalFee(minutes, r);
			break;
		default:
			throw new Fail("计费类型无效");
		}
		JSONObject c = new JSONObject();
		c.put("normalPayAmount", money(fee));
		c.put("consumeTotalAmount", money(fee));
		c.put("consumeGiveAmount", "0.00");
		c.put("consumeAccountAmount", money(fee));
		c.put("consumeGiveMinutes", "0");
		return c;
	}

	private Object reviewList(JSONObject d) {
		String vin = d.getString("vin");
		List<JSONObject> found = new ArrayList<JSONObject>();
		float sum = 0;
		for (JSONObject r : newestFirst(reviews, "time")) {
			if (r.getString("vin").equals(vin)) {
				JSONObject v = new JSONObject();
				v.put("reViewValue", r.getString("reViewValue"));
				v.put("nickName", nz(r.getString("nickName")));
				v.put("createDT", fmt(r.getLongValue("time")));
				v.put("reViewTxt", r.getString("reViewTxt"));
				v.put("vin", vin);
				found.add(v);
				sum += r.getFloatValue("reViewValue");
			}
		}
		JSONObject p = page(found, d);
		p.put("avgReViewValue", found.isEmpty() ? "0" : String.format("%.1f", sum / found.size()));
		return p;
	}

	private Object newsList(JSONObject d) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject n : newestFirst(news, "time")) {
			JSONObject v = new JSONObject();
			v.put("id", n.getString("id"));
			v.put("infoTitle", n.getString("infoTitle"));
			v.put("infoContent", n.getString("infoContent"));
			v.put("infoDT", fmt(n.getLongValue("time")));
			found.add(v);
		}
		return page(found, d);
	}

	private Object packageList() {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject p : packages) {
			if (p.getLongValue("saleEnd") > now()) {
				JSONObject v = new JSONObject();
				for (String k : new String[] { "id", "name", "type", "amount", "validDays" }) {
					v.put(k, p.getString(k));
				}
				v.put("price", p.getDoubleValue("price"));
				v.put("saleEndTime", day(p.getLongValue("saleEnd")));
				found.add(v);
			}
		}
		return obj("list", found);
	}

	// ---------------------------------------------------------------- bookings and rentals

	/** Bookings past their time end (the car or pile is free again); piles finish charging. */
	private void sweep() {
		long now = now();
		for (JSONObject b : bookings) {
			if ("active".equals(b.getString("status")) && b.getLongValue("end") <= now) {
				b.put("status", "expired");
				double fee = bookingFee(b, b.getLongValue("end"));
				JSONObject m = find(members, "memberId", b.getString("memberId"));
				m.put("amount", round2(m.getDoubleValue("amount") - fee));
				release(b);
				addMessage(m.getString("memberId"), "预约已超时", "您预约的" + bookedName(b) + "已超过保留时间，预约已自动取消"
						+ (fee > 0 ? "，扣除预约超时费" + money(fee) + "元。" : "。"), b.getLongValue("end"));
			}
		}
		for (JSONObject p : piles) {
			if ("1".equals(p.getString("pileState")) && p.containsKey("freeAt") && p.getLongValue("freeAt") <= now) {
				p.put("pileState", "0");
				p.remove("freeAt");
			}
		}
	}

	private void release(JSONObject b) {
		if (b.getIntValue("type") == 0) {
			JSONObject car = find(cars, "vin", b.getString("vin"));
			if ("2".equals(car.getString("state"))) {
				car.put("state", "0");
			}
		} else {
			JSONObject p = find(piles, "id", b.getString("pileId"));
			if ("2".equals(p.getString("pileState"))) {
				p.put("pileState", "0");
			}
		}
	}

	private String bookedName(JSONObject b) {
		if (b.getIntValue("type") == 0) {
			return "车辆" + find(cars, "vin", b.getString("vin")).getString("numberPlate");
		}
		JSONObject p = find(piles, "id", b.getString("pileId"));
		return find(stations, "id", p.getString("chargingStationId")).getString("name") + p.getString("inSerialNum") + "号充电桩";
	}

	private JSONObject bookingRule(JSONObject b) {
		String area = b.getIntValue("type") == 0 ? find(cars, "vin", b.getString("vin")).getString("areaId")
				: find(piles, "id", b.getString("pileId")).getString("areaId");
		return part(rule(Integer.parseInt(area), true), b.getIntValue("type") == 0 ? "carBooking" : "pileBooking");
	}

	/** The booking-overtime fee: the held minutes beyond the free time, by the booking rule. */
	private double bookingFee(JSONObject b, long until) {
		JSONObject r = bookingRule(b);
		long held = (Math.min(until, b.getLongValue("end")) - b.getLongValue("start") + MINUTE - 1) / MINUTE;
		return unitFee(held - r.getIntValue("freeTime"), r);
	}

	private JSONObject activeBooking(JSONObject m, int type) {
		for (JSONObject b : bookings) {
			if (mine(m, b) && b.getIntValue("type") == type && "active".equals(b.getString("status"))) {
				return b;
			}
		}
		return null;
	}

	private JSONObject activeRental(JSONObject m) {
		for (JSONObject r : rentals) {
			if (mine(m, r) && r.get("end") == null) {
				return r;
			}
		}
		return null;
	}

	private JSONObject newBooking(JSONObject m, int type, int minutes, JSONObject rule) {
		int max = rule.getIntValue("maxTime");
		int hold = minutes <= 0 || minutes > max ? max : minutes;
		JSONObject b = new JSONObject();
		b.put("id", nextId());
		b.put("memberId", m.getString("memberId"));
		b.put("type", type);
		b.put("start", now());
		b.put("end", now() + hold * MINUTE);
		b.put("scheduleTime", hold);
		b.put("status", "active");
		bookings.add(b);
		return b;
	}

	private Object bookCar(JSONObject m, JSONObject d) {
		requireOpen(m);
		if (m.getDoubleValue("amount") <= 0) {
			throw new Fail("账户余额不足，请先充值");
		}
		JSONObject car = find(cars, "vin", d.getString("vin"));
		if (car == null) {
			throw new Fail("车辆不存在");
		}
		if (activeRental(m) != null) {
			throw new Fail("您有正在租用的车辆，请还车后再预约");
		}
		if (activeBooking(m, 0) != null) {
			throw new Fail("您已有预约中的车辆，请先取消预约或用车");
		}
		if (!"0".equals(car.getString("state"))) {
			throw new Fail("该车辆当前不可预约");
		}
		JSONObject b = newBooking(m, 0, d.getIntValue("scheduleTime"), part(rule(car.getIntValue("areaId"), true), "carBooking"));
		b.put("vin", car.getString("vin"));
		car.put("state", "2");
		return bookView(b);
	}

	private Object bookPile(JSONObject m, JSONObject d) {
		requireOpen(m);
		JSONObject p = find(piles, "id", d.getString("pileId"));
		if (p == null || nz(d.getString("stationId")).length() > 0 && !d.getString("stationId").equals(p.getString("chargingStationId"))) {
			throw new Fail("充电桩不存在");
		}
		if (activeBooking(m, 1) != null) {
			throw new Fail("您已有预约中的充电桩，请先取消预约或使用");
		}
		if (!"0".equals(p.getString("pileState"))) {
			throw new Fail("该充电桩当前不可预约");
		}
		JSONObject b = newBooking(m, 1, d.getIntValue("scheduleTime"), part(rule(p.getIntValue("areaId"), true), "pileBooking"));
		b.put("pileId", p.getString("id"));
		b.put("stationId", p.getString("chargingStationId"));
		p.put("pileState", "2");
		return bookView(b);
	}

	private Object cancelBooking(JSONObject m, JSONObject d, int type) {
		int id = d.getIntValue("scheduleId");
		JSONObject b = find(bookings, "id", String.valueOf(id));
		if (b == null || !mine(m, b) || b.getIntValue("type") != type || !"active".equals(b.getString("status"))) {
			throw new Fail("预约不存在或已结束");
		}
		b.put("status", "cancelled");
		double fee = bookingFee(b, now());
		m.put("amount", round2(m.getDoubleValue("amount") - fee));
		release(b);
		if (fee > 0) {
			addMessage(m.getString("memberId"), "预约已取消", "您已取消" + bookedName(b) + "的预约，扣除预约超时费" + money(fee) + "元。", now());
		}
		JSONObject r = obj("id", id);
		r.put("fee", money(fee));
		return r;
	}

	private Object rentCar(JSONObject m, JSONObject d) {
		requireOpen(m);
		if (m.getDoubleValue("amount") <= 0) {
			throw new Fail("账户余额不足，请先充值");
		}
		JSONObject car = find(cars, "vin", d.getString("vin"));
		if (car == null) {
			throw new Fail("车辆不存在");
		}
		if (activeRental(m) != null) {
			throw new Fail("您已有租用中的车辆，请先还车");
		}
		JSONObject b = activeBooking(m, 0);
		if (b != null && !b.getString("vin").equals(car.getString("vin"))) {
			throw new Fail("您已预约了其他车辆，请先取消预约");
		}
		if ("2".equals(car.getString("state")) && b == null) {
			throw new Fail("该车辆已被其他会员预约");
		}
		if (!"0".equals(car.getString("state")) && b == null) {
			throw new Fail("该车辆当前不可租用");
		}
		JSONObject r = new JSONObject();
		r.put("rentNum", "ZD" + new SimpleDateFormat("yyMMddHHmmss").format(new Date(now())) + String.format("%03d", nextId() % 1000));
		r.put("memberId", m.getString("memberId"));
		r.put("vin", car.getString("vin"));
		r.put("numberPlate", car.getString("numberPlate"));
		r.put("start", now());
		r.put("startStation", placeName(car));
		r.put("bookingFee", 0.0);
		if (b != null) {
			b.put("status", "used");
			r.put("bookingFee", bookingFee(b, now()));
		}
		r.put("doorOpen", true);
		car.put("state", "1");
		rentals.add(r);
		return carDetail(r);
	}

	private JSONObject myRental(JSONObject m, JSONObject d) {
		JSONObject r = find(rentals, "rentNum", d.getString("rentNum"));
		if (r == null || !mine(m, r) || r.get("end") != null) {
			throw new Fail("租车订单不存在或已结束");
		}
		return r;
	}

	private Object door(JSONObject m, JSONObject d) {
		JSONObject r = myRental(m, d);
		int op = d.getIntValue("isOpenDoor");
		if (op != 0 && op != 1) {
			throw new Fail("无效的车门操作");
		}
		r.put("doorOpen", op == 0);
		JSONObject v = obj("rentNum", r.getString("rentNum"));
		v.put("isOpenDoor", op);
		return v;
	}

	/** 50007: ends the rental; cost from the area's rules, paid by vouchers first, then the account. */
	private Object returnCar(JSONObject m, JSONObject d) {
		JSONObject r = myRental(m, d);
		JSONObject car = find(cars, "vin", r.getString("vin"));
		JSONObject rule = rule(car.getIntValue("areaId"), true);
		long end = now();
		long minutes = Math.max(1, (end - r.getLongValue("start") + MINUTE - 1) / MINUTE);
		JSONObject station = nearestStation(car);
		boolean abnormal = station == null;
		// time vouchers take minutes off the rental, money vouchers then pay part of the rest
		long billed = minutes;
		for (JSONObject v : usableVouchers(m, "1")) {
			long use = Math.min(billed, (long) allowance(v));
			consume(v, use);
			billed -= use;
		}
		double rentalFee = rentalFee(minutes, rule), payable = rentalFee(billed, rule);
		double abnormalFee = abnormal ? abnormalFee(0, rule) : 0, total = round2(rentalFee + r.getDoubleValue("bookingFee") + abnormalFee);
		double rest = round2(payable + r.getDoubleValue("bookingFee") + abnormalFee);
		for (JSONObject v : usableVouchers(m, "2")) {
			double use = Math.min(rest, allowance(v));
			consume(v, use);
			rest = round2(rest - use);
		}
		m.put("amount", round2(m.getDoubleValue("amount") - rest));
		r.put("end", end);
		r.put("minutes", minutes);
		r.put("endStation", placeName(car));
		r.put("rentalFee", rentalFee);
		r.put("abnormalFee", abnormalFee);
		r.put("totalCost", total);
		r.put("voucherPay", round2(total - rest));
		r.put("accountPay", rest);
		r.put("rentState", "1");
		r.put("doorOpen", false);
		car.put("state", car.getIntValue("electricity") <= 20 ? "4" : "0");
		if (station != null) {
			car.put("stationId", station.getString("id"));
		}
		addMessage(m.getString("memberId"), "还车成功", "您租用的" + r.getString("numberPlate") + "已还车，用车" + minutes + "分钟，本次消费"
				+ money(total) + "元" + (abnormal ? "（含站外还车费" + money(abnormalFee) + "元）" : "") + "，账户支付" + money(rest) + "元。", end);
		return recordView(r);
	}

	private JSONObject nearestStation(JSONObject car) {
		JSONObject best = null;
		double bestDist = STATION_RADIUS;
		for (JSONObject s : stations) {
			double dist = distance(car.getDoubleValue("lat"), car.getDoubleValue("lng"), s.getDoubleValue("lat"), s.getDoubleValue("lng"));
			if (dist <= bestDist) {
				best = s;
				bestDist = dist;
			}
		}
		return best;
	}

	private String placeName(JSONObject car) {
		JSONObject s = nearestStation(car);
		return s != null ? s.getString("name") : car.getString("address");
	}

	private Object openPile(JSONObject m, JSONObject d) {
		requireOpen(m);
		if (d.getIntValue("operate") != 2) {
			throw new Fail("无效的充电桩操作");
		}
		JSONObject p = find(piles, "id", d.getString("pileId"));
		if (p == null || nz(d.getString("stationId")).length() > 0 && !d.getString("stationId").equals(p.getString("chargingStationId"))) {
			throw new Fail("充电桩不存在");
		}
		JSONObject b = activeBooking(m, 1);
		if (b != null && b.getString("pileId").equals(p.getString("id"))) {
			b.put("status", "used");
			double fee = bookingFee(b, now());
			m.put("amount", round2(m.getDoubleValue("amount") - fee));
		} else if (!"0".equals(p.getString("pileState"))) {
			throw new Fail("该充电桩已被占用");
		}
		p.put("pileState", "1");
		p.put("freeAt", now() + CHARGE_TIME);
		JSONObject v = obj("pileId", p.getString("id"));
		v.put("pileState", "1");
		return v;
	}

	private JSONObject bookView(JSONObject b) {
		JSONObject v = new JSONObject();
		v.put("id", b.getIntValue("id"));
		v.put("type", b.getIntValue("type"));
		v.put("scheduleTime", b.getIntValue("scheduleTime"));
		v.put("startTime", shortFmt(b.getLongValue("start")));
		v.put("currentTime", shortFmt(now()));
		v.put("endTime", shortFmt(b.getLongValue("end")));
		if (b.getIntValue("type") == 0) {
			JSONObject car = find(cars, "vin", b.getString("vin"));
			v.put("vin", car.getString("vin"));
			v.put("numberPlate", car.getString("numberPlate"));
			v.put("electricity", car.getIntValue("electricity"));
			v.put("mileage", (double) range(car));
			v.put("lat", car.getDoubleValue("lat"));
			v.put("lng", car.getDoubleValue("lng"));
			v.put("address", car.getString("address"));
		} else {
			JSONObject p = find(piles, "id", b.getString("pileId"));
			JSONObject s = find(stations, "id", p.getString("chargingStationId"));
			v.put("pileId", p.getString("id"));
			v.put("pileInSerialNum", p.getString("inSerialNum"));
			v.put("stationId", s.getString("id"));
			v.put("stationName", s.getString("name"));
			v.put("lat", s.getDoubleValue("lat"));
			v.put("lng", s.getDoubleValue("lng"));
			v.put("address", s.getString("address"));
		}
		return v;
	}

	private JSONObject carDetail(JSONObject r) {
		JSONObject car = find(cars, "vin", r.getString("vin"));
		JSONObject v = new JSONObject();
		v.put("rentNum", r.getString("rentNum"));
		v.put("vin", car.getString("vin"));
		v.put("numberPlate", car.getString("numberPlate"));
		v.put("startTime", fmt(r.getLongValue("start")));
		v.put("currentSOC", String.valueOf(car.getIntValue("electricity")));
		v.put("currentMileage", (double) range(car));
		v.put("lat", car.getString("lat"));
		v.put("lng", car.getString("lng"));
		v.put("isOpenDoor", r.getBooleanValue("doorOpen") ? 0 : 1);
		return v;
	}

	private Object rentalRecords(JSONObject m, JSONObject d) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject r : newestFirst(rentals, "start")) {
			if (mine(m, r)) {
				found.add(recordView(r));
			}
		}
		return page(found, d);
	}

	private JSONObject recordView(JSONObject r) {
		JSONObject v = new JSONObject();
		v.put("rentNum", r.getString("rentNum"));
		v.put("vin", r.getString("vin"));
		v.put("numberPlate", r.getString("numberPlate"));
		v.put("startTime", fmt(r.getLongValue("start")));
		v.put("startStation", r.getString("startStation"));
		boolean ended = r.get("end") != null;
		v.put("endTime", ended ? fmt(r.getLongValue("end")) : null);
		v.put("endStation", ended ? r.getString("endStation") : "");
		v.put("totalCost", ended ? money(r.getDoubleValue("totalCost")) : "");
		v.put("rentState", ended ? r.getString("rentState") : "2");
		v.put("isReviewed", r.getBooleanValue("reviewed") ? "1" : "0");
		for (String k : new String[] { "minutes", "rentalFee", "bookingFee", "abnormalFee", "voucherPay", "accountPay" }) {
			if (ended && r.containsKey(k)) {
				v.put(k, r.get(k));
			}
		}
		return v;
	}

	/** 70004: souceType 1 reviews a returned rental (once), 2 complains about a rental. */
	private Object comment(JSONObject m, JSONObject d) {
		JSONObject r = find(rentals, "rentNum", d.getString("souceNum"));
		if (r == null || !mine(m, r)) {
			throw new Fail("租车订单不存在");
		}
		String text = nz(d.getString("reViewTxt")).trim();
		if (text.length() == 0) {
			throw new Fail("内容不能为空");
		}
		if ("1".equals(d.getString("souceType"))) {
			if (r.get("end") == null) {
				throw new Fail("车辆尚未归还，暂不能评价");
			}
			if (r.getBooleanValue("reviewed")) {
				throw new Fail("该订单已评价");
			}
			int value = Math.round(d.getFloatValue("reViewValue"));
			if (value < 1 || value > 5) {
				throw new Fail("请为本次用车评分");
			}
			JSONObject v = new JSONObject();
			v.put("vin", r.getString("vin"));
			v.put("rentNum", r.getString("rentNum"));
			v.put("nickName", m.getString("nickName"));
			v.put("reViewValue", String.valueOf(value));
			v.put("reViewTxt", text);
			v.put("time", now());
			reviews.add(v);
			r.put("reviewed", true);
		} else if ("2".equals(d.getString("souceType"))) {
			JSONObject c = new JSONObject();
			c.put("memberId", m.getString("memberId"));
			c.put("sourceNum", r.getString("rentNum"));
			c.put("reViewTxt", text);
			c.put("time", now());
			c.put("isHandle", "0");
			complaints.add(c);
		} else {
			throw new Fail("无效的类型");
		}
		return obj("souceNum", r.getString("rentNum"));
	}

	private static JSONObject complaintView(JSONObject c) {
		JSONObject v = new JSONObject();
		v.put("createDT", fmt(c.getLongValue("time")));
		v.put("sourceNum", c.getString("sourceNum"));
		v.put("reViewTxt", c.getString("reViewTxt"));
		v.put("isHandle", c.getString("isHandle"));
		v.put("handleDT", c.containsKey("handleTime") ? fmt(c.getLongValue("handleTime")) : "");
		v.put("handleReply", nz(c.getString("handleReply")));
		return v;
	}

	// ---------------------------------------------------------------- messages

	private JSONObject addMessage(String memberId, String title, String content, long time) {
		JSONObject x = new JSONObject();
		x.put("id", nextId());
		x.put("memberId", memberId);
		x.put("title", title);
		x.put("content", content);
		x.put("time", time);
		x.put("unread", true);
		messages.add(x);
		return x;
	}

	private static JSONObject messageView(JSONObject x) {
		JSONObject v = new JSONObject();
		v.put("id", x.getIntValue("id"));
		v.put("title", x.getString("title"));
		v.put("content", x.getString("content"));
		v.put("createTime", fmt(x.getLongValue("time")));
		v.put("isRead", x.getBooleanValue("unread") ? 1 : 0);
		return v;
	}

	/** 70002 deletes, 70005 marks read; id is one id or "id1,id2,…". */
	private Object markMessages(JSONObject m, int cmd, JSONObject d) {
		List<String> ids = new ArrayList<String>();
		for (String id : nz(d.getString("id")).split(",")) {
			if (id.trim().length() > 0) {
				ids.add(id.trim());
			}
		}
		int n = 0;
		for (Iterator<JSONObject> it = messages.iterator(); it.hasNext();) {
			JSONObject x = it.next();
			if (mine(m, x) && ids.contains(x.getString("id"))) {
				n++;
				if (cmd == 70002) {
					it.remove();
				} else {
					x.put("unread", false);
				}
			}
		}
		if (n == 0) {
			throw new Fail("消息不存在");
		}
		return obj("count", n);
	}

	// ---------------------------------------------------------------- money and vouchers

	private boolean expired(JSONObject v) {
		return v.getLongValue("expires") <= now() || v.getDoubleValue("leftAmount") <= 0;
	}

	private List<JSONObject> usableVouchers(JSONObject m, String type) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject v : vouchers) {
			if (mine(m, v) && type.equals(v.getString("type")) && !expired(v) && allowance(v) > 0) {
				found.add(v);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(a.getLongValue("expires"), b.getLongValue("expires"));
			}
		});
		return found;
	}

	/** What the voucher can still give today: what is left, within the daily limit (0 = none). */
	private double allowance(JSONObject v) {
		double left = v.getDoubleValue("leftAmount");
		double limit = v.getDoubleValue("dailyLimit");
		if (limit <= 0) {
			return left;
		}
		double today = day(now()).equals(v.getString("consumeDay")) ? v.getDoubleValue("dailyConsume") : 0;
		return Math.max(0, Math.min(left, limit - today));
	}

	private void consume(JSONObject v, double use) {
		if (use <= 0) {
			return;
		}
		double today = day(now()).equals(v.getString("consumeDay")) ? v.getDoubleValue("dailyConsume") : 0;
		v.put("consumeDay", day(now()));
		v.put("dailyConsume", num(today + use));
		v.put("leftAmount", num(v.getDoubleValue("leftAmount") - use));
	}

	private Object voucherList(JSONObject m, JSONObject d) {
		String source = String.valueOf(d.getIntValue("sourceType") == 0 ? 1 : d.getIntValue("sourceType"));
		String type = nz(d.getString("type"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject v : newestFirst(vouchers, "expires")) {
			if (!mine(m, v) || !source.equals(v.getString("sourceType")) || type.length() > 0 && !"0".equals(type)
					&& !type.equals(v.getString("type"))) {
				continue;
			}
			JSONObject x = new JSONObject();
			for (String k : new String[] { "id", "type", "amount", "leftAmount", "dailyLimit", "sourceType", "packageName", "areaName" }) {
				x.put(k, nz(v.getString(k)));
			}
			x.put("dailyConsume", day(now()).equals(v.getString("consumeDay")) ? v.getString("dailyConsume") : "0");
			x.put("expirationDate", day(v.getLongValue("expires")));
			x.put("isExpired", expired(v) ? "1" : "0");
			found.add(x);
		}
		return page(found, d);
	}

	/** 20003 Alipay, 20007 UnionPay, 20011 WeChat: an unpaid order; money moves on pay/notify. */
	private Object makeOrder(JSONObject m, int cmd, JSONObject d) {
		int type = d.getIntValue("type");
		double total = d.getDoubleValue("totalFee"), dep = d.getDoubleValue("deposit"), use = d.getDoubleValue("useFee");
		int quantity = d.getIntValue("quantity");
		String subject;
		if (total <= 0) {
			throw new Fail("支付金额必须大于0");
		}
		if (type == 1) {
			requireOpen(m);
			subject = "账户充值";
		} else if (type == 7) {
			int state = m.getIntValue("handleState");
			if (state != 4 && state != 5) {
				throw new Fail(state < 4 ? "请先完成实名认证" : "您的保证金已缴清");
			}
			if (Math.abs(total - dep - use) > 0.005 || dep < 0 || use < 0) {
				throw new Fail("支付金额不正确");
			}
			JSONObject r = rule(m.getIntValue("areaCode"), true);
			if (state == 4 && use + 0.005 < r.getDoubleValue("minChargeAmount")) {
				throw new Fail("使用金不能低于" + money(r.getDoubleValue("minChargeAmount")) + "元");
			}
			subject = "保证金及使用金";
		} else if (type == 5) {
			requireOpen(m);
			JSONObject p = find(packages, "id", d.getString("buyObjectId"));
			if (p == null || p.getLongValue("saleEnd") <= now()) {
				throw new Fail("套餐不存在或已下架");
			}
			if (quantity < 1 || Math.abs(total - quantity * p.getDoubleValue("price")) > 0.005) {
				throw new Fail("支付金额不正确");
			}
			subject = p.getString("name") + "x" + quantity;
		} else {
			throw new Fail("不支持的支付类型");
		}
		JSONObject o = new JSONObject();
		String no = "PAY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + String.format("%04d", nextId() % 10000);
		o.put("tradeNo", no);
		o.put("memberId", m.getString("memberId"));
		o.put("type", type);
		o.put("totalFee", round2(total));
		o.put("deposit", round2(dep));
		o.put("useFee", round2(use));
		o.put("buyObjectId", d.getString("buyObjectId"));
		o.put("quantity", quantity);
		o.put("channel", cmd);
		o.put("paid", false);
		orders.add(o);
		if (cmd == 20007) {
			return obj("tn", no);
		}
		if (cmd == 20003) {
			String info = "partner=\"2088000000000000\"&seller_id=\"pay@rental.example\"&out_trade_no=\"" + no + "\"&subject=\""
					+ subject + "\"&body=\"" + subject + "\"&total_fee=\"" + money(total) + "\"&notify_url=\"" + baseUrl
					+ "pay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
			JSONObject a = obj("orderInfo", info);
			a.put("outTradeNo", no);
			return a;
		}
		JSONObject w = new JSONObject();
		w.put("appid", "wxrentalstandin01");
		w.put("partnerid", "1900000109");
		w.put("prepayid", no);
		w.put("packageValue", "Sign=WXPay");
		w.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		w.put("timestamp", String.valueOf(now() / 1000));
		w.put("sign", md5("appid=" + w.getString("appid") + "&noncestr=" + w.getString("noncestr") + "&package=Sign=WXPay&partnerid="
				+ w.getString("partnerid") + "&prepayid=" + no + "&timestamp=" + w.getString("timestamp")));
		return w;
	}

	// ---------------------------------------------------------------- long leases, vehicle checks

	private Object longLease(JSONObject m, int cmd, JSONObject d) {
		List<JSONObject> mineList = new ArrayList<JSONObject>();
		for (JSONObject c : newestFirst(contracts, "start")) {
			if (mine(m, c)) {
				mineList.add(c);
			}
		}
		if (cmd == 60008) {
			boolean current = !"2".equals(d.getString("statusType"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject c : mineList) {
				if ((c.getLongValue("end") > now()) == current) {
					JSONObject v = new JSONObject();
					v.put("id", c.getString("id"));
					v.put("contractNo", c.getString("contractNo"));
					v.put("numberPlate", c.getString("numberPlate"));
					v.put("effectiveTime", day(c.getLongValue("start")));
					v.put("endTime", day(c.getLongValue("end")));
					v.put("electricity", c.getIntValue("electricity"));
					v.put("useDays", (c.getLongValue("end") - c.getLongValue("start")) / DAY);
					found.add(v);
				}
			}
			return page(found, d);
		}
		if (cmd == 60009) {
			JSONObject c = find(mineList, "id", d.getString("id"));
			if (c == null) {
				throw new Fail("合同不存在");
			}
			JSONObject v = new JSONObject();
			for (String k : new String[] { "contractNo", "numberPlate", "productName", "servicePhone" }) {
				v.put(k, c.getString(k));
			}
			v.put("rentFee", money(c.getDoubleValue("rentFee")));
			v.put("areaName", areaName(c.getIntValue("areaCode")));
			v.put("effectiveTime", day(c.getLongValue("start")));
			v.put("endTime", day(c.getLongValue("end")));
			v.put("useDays", (c.getLongValue("end") - c.getLongValue("start")) / DAY);
			v.put("alsoDays", Math.max(0, (c.getLongValue("end") - now() + DAY - 1) / DAY));
			List<JSONObject> pays = new ArrayList<JSONObject>();
			for (JSONObject p : newestFirst(list(c.getJSONArray("payments")), "time")) {
				JSONObject x = new JSONObject();
				x.put("accountName", p.getString("accountName"));
				x.put("payWay", p.getString("payWay"));
				x.put("amount", money(p.getDoubleValue("amount")));
				x.put("operTime", fmt(p.getLongValue("time")));
				pays.add(x);
			}
			List<JSONObject> changes = new ArrayList<JSONObject>();
			for (JSONObject ch : newestFirst(list(c.getJSONArray("changes")), "time")) {
				JSONObject x = new JSONObject();
				x.put("changeType", ch.getString("changeType"));
				x.put("changeContent", ch.getString("changeContent"));
				x.put("changeTime", fmt(ch.getLongValue("time")));
				changes.add(x);
			}
			v.put("payList", pays);
			v.put("changeList", changes);
			return v;
		}
		JSONObject acc = longAccounts.get(m.getString("memberId"));
		double rent = 0;
		List<JSONObject> groups = new ArrayList<JSONObject>();
		for (JSONObject c : mineList) {
			if (c.getLongValue("end") > now()) {
				rent += c.getDoubleValue("rentFee");
			}
			List<JSONObject> pays = new ArrayList<JSONObject>();
			for (JSONObject p : newestFirst(list(c.getJSONArray("payments")), "time")) {
				JSONObject x = new JSONObject();
				x.put("operTime", fmt(p.getLongValue("time")));
				x.put("accountName", p.getString("accountName"));
				x.put("amount", money(p.getDoubleValue("amount")));
				x.put("accountType", p.getString("accountType"));
				pays.add(x);
			}
			JSONObject g = new JSONObject();
			g.put("id", c.getString("id"));
			g.put("contractNo", c.getString("contractNo"));
			g.put("payList", pays);
			groups.add(g);
		}
		JSONObject out = page(groups, d);
		out.put("account", money(acc == null ? 0 : acc.getDoubleValue("account")));
		out.put("deposit", money(acc == null ? 0 : acc.getDoubleValue("deposit")));
		out.put("rentFee", money(rent));
		return out;
	}

	/** 90001 records one check item of a car (the older check screens), 90002 lists them. */
	private Object check(JSONObject m, int cmd, JSONObject d) {
		String vin = nz(d.getString("vin"));
		if (find(cars, "vin", vin) == null) {
			throw new Fail("车辆不存在");
		}
		List<JSONObject> items = checks.get(vin);
		if (items == null) {
			items = new ArrayList<JSONObject>();
			checks.put(vin, items);
		}
		if (cmd == 90002) {
			return obj("list", new ArrayList<JSONObject>(items));
		}
		String itemId = nz(d.getString("itemId"));
		if (!checkItems.contains(itemId)) {
			throw new Fail("检查项不存在");
		}
		JSONObject item = find(items, "itemId", itemId);
		if (item == null) {
			item = obj("itemId", itemId);
			items.add(item);
		}
		item.put("itemStatus", nz(d.getString("itemStatus")));
		item.put("itemMark", nz(d.getString("itemMark")));
		item.put("itemSubmitMemberName", nz(m.getString("vName")).length() > 0 ? m.getString("vName") : m.getString("nickName"));
		item.put("itemSubmitTime", fmt(now()));
		return item;
	}

	// ---------------------------------------------------------------- helpers

	/** paging 1 → the page pageIndex (from 1) of pageSize; otherwise everything. */
	private static JSONObject page(List<JSONObject> all, JSONObject d) {
		for (JSONObject o : all) {
			o.remove("meters");
		}
		int index = Math.max(1, d.getIntValue("pageIndex")), size = d.getIntValue("pageSize");
		List<JSONObject> part = all;
		if ("1".equals(d.getString("paging"))) {
			int from = Math.min(all.size(), (index - 1) * Math.max(0, size));
			part = all.subList(from, Math.min(all.size(), from + Math.max(0, size)));
		} else {
			index = 1;
			size = all.size();
		}
		JSONObject p = new JSONObject();
		p.put("pageIndex", String.valueOf(index));
		p.put("pageSize", String.valueOf(size));
		p.put("totalityCount", String.valueOf(all.size()));
		p.put("list", new ArrayList<JSONObject>(part));
		return p;
	}

	/**
	 * Adds the view of a car or station (it carries lat/lng) with its distance from the asked
	 * position, unless it lies farther than the asked distance. No position: distance 0.
	 */
	private static void addNear(List<JSONObject> found, JSONObject v, double[] at, double within) {
		double dist = at == null ? 0 : distance(at[0], at[1], v.getDoubleValue("lat"), v.getDoubleValue("lng"));
		if (at != null && within > 0 && dist > within) {
			return;
		}
		v.put("distance", String.valueOf(Math.round(dist)));
		v.put("meters", dist);
		found.add(v);
	}

	private static void sortByDistance(List<JSONObject> list, boolean byDistance) {
		final boolean near = byDistance;
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return near ? Double.compare(a.getDoubleValue("meters"), b.getDoubleValue("meters"))
						: nz(a.getString("numberPlate") != null ? a.getString("numberPlate") : a.getString("id"))
								.compareTo(nz(b.getString("numberPlate") != null ? b.getString("numberPlate") : b.getString("id")));
			}
		});
	}

	private static List<JSONObject> newestFirst(List<JSONObject> list, final String key) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(list);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue(key), a.getLongValue(key));
			}
		});
		return sorted;
	}

	private static double[] position(JSONObject d) {
		try {
			double lat = Double.parseDouble(d.getString("lat")), lng = Double.parseDouble(d.getString("lng"));
			return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && (lat != 0 || lng != 0) ? new double[] { lat, lng } : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	/** Baidu bd09ll to gcj02 (the GPS-side coordinates the station list also carries). */
	private static double[] bdToGcj(double lat, double lng) {
		double x = lng - 0.0065, y = lat - 0.006, pi = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi), t = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
		return new double[] { z * Math.sin(t), z * Math.cos(t) };
	}

	private boolean hasReview(String rentNum) {
		return find(reviews, "rentNum", rentNum) != null;
	}

	private String idName(String idType) {
		JSONObject t = find(idTypes, "id", idType);
		return t == null ? "" : t.getString("name");
	}

	private String areaName(int areaCode) {
		JSONObject a = find(areas, "areaCode", String.valueOf(areaCode));
		return a == null ? "" : a.getString("areaName");
	}

	private JSONObject byMobile(String mobile) {
		return find(members, "mobile", mobile);
	}

	private static boolean mine(JSONObject m, JSONObject o) {
		return m.getString("memberId").equals(o.getString("memberId"));
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		if (value == null) {
			return null;
		}
		for (JSONObject o : list) {
			if (value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	private int nextId() {
		return nextId++;
	}

	private static JSONObject obj(String key, Object value) {
		JSONObject o = new JSONObject();
		o.put(key, value);
		return o;
	}

	private static void addAll(List<JSONObject> to, JSONArray from) {
		to.addAll(list(from));
	}

	private static List<JSONObject> list(JSONArray a) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		if (a != null) {
			for (int i = 0; i < a.size(); i++) {
				l.add(a.getJSONObject(i));
			}
		}
		return l;
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	private static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	/** A number as text without a needless ".0". */
	private static String num(double v) {
		v = round2(v);
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	static String fmt(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	private static String shortFmt(long t) {
		return new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date(t));
	}

	private static String day(long t) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
	}

	private static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				b.append(String.format("%02X", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
