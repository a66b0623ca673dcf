/*
 * Part of the backend stand-in (see BackendServer): the account APIs of the gateway. Accounts live
 * in memory, seeded from data.json; verification codes are made per request and written to the
 * server's log, as an SMS or e-mail would carry them; sessions expire.
 */
package ticketnew.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static ticketnew.android.server.BackendServer.ApiError;
import static ticketnew.android.server.BackendServer.INVALID;
import static ticketnew.android.server.BackendServer.NO_SESSION;
import static ticketnew.android.server.BackendServer.log;
import static ticketnew.android.server.BackendServer.required;
import static ticketnew.android.server.BackendServer.result;
import static ticketnew.android.server.BackendServer.text;

public final class Accounts {
    static final int SESSION_EXPIRED = 10001;
    static final int WRONG_CODE = 30002;
    static final int WRONG_PASSWORD = 30005;
    static final int EMAIL_NOT_REGISTERED = 30010;
    static final int THIRD_NEEDS_EMAIL = 30012;
    static final int ALREADY_REGISTERED = 30015;
    static final int MOBILE_NOT_REGISTERED = 30021;
    private static final long SESSION_MILLIS = TimeUnit.MINUTES.toMillis(30);
    private static final long CODE_MILLIS = TimeUnit.MINUTES.toMillis(10);
    private static final String[] PROFILE_FIELDS = {"sex", "birthday", "firstName", "lastName", "city", "postcode",
            "state", "address1", "address2", "contactEmail", "contactMobile"};

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** The last code sent to each mobile or e-mail, with the time it runs out. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static final class Account {
        String userId = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        String mobile = "";
        String email = "";
        String password = "";
        boolean mobileVerified;
        final JsonObject profile = new JsonObject();
        final Map<String, JsonObject> third = new HashMap<>();
        final Set<String> willWatch = new HashSet<>();
        final Set<String> favorites = new HashSet<>();
        final List<JsonObject> orders = new ArrayList<>();
    }

    private static final class Session {
        final Account account;
        long expires = System.currentTimeMillis() + SESSION_MILLIS;

        Session(Account account) {
            this.account = account;
        }
    }

    Accounts(BackendServer server) {
        for (JsonObject seed : server.list("accounts")) {
            Account account = new Account();
            account.mobile = text(seed, "mobile");
            account.email = text(seed, "email");
            account.password = text(seed, "password");
            account.mobileVerified = seed.get("mobileVerified").getAsBoolean();
            for (String field : PROFILE_FIELDS) {
                if (seed.has(field)) {
                    account.profile.add(field, seed.get(field));
                }
            }
            if (seed.has("orders")) {
                for (JsonElement order : seed.getAsJsonArray("orders")) {
                    account.orders.add(order.getAsJsonObject());
                }
            }
            accounts.add(account);
        }
    }

    /** The last verification code sent to a mobile or an e-mail, as its owner would read it. */
    public synchronized String lastCode(String mobileOrEmail) {
        String[] code = codes.get(mobileOrEmail);
        return code == null ? null : code[0];
    }

    /** How many users will watch the film. */
    int willWatchCount(String filmId) {
        int count = 0;
        for (Account account : accounts) {
            count += account.willWatch.contains(filmId) ? 1 : 0;
        }
        return count;
    }

    /** Lets every open session run out, as time would. */
    public synchronized void expireSessions() {
        for (Session session : sessions.values()) {
            session.expires = 0;
        }
    }

    /**
     * The account of the request's session. Without a session a call that needs one answers 30014;
     * an unknown or expired session answers 10001. When not required, these give null.
     */
    Account user(JsonObject request, boolean required) throws ApiError {
        String id = text(request, "sessionId");
        if (id.isEmpty()) {
            if (required) {
                throw new ApiError(NO_SESSION, "Please log in first");
            }
            return null;
        }
        Session session = sessions.get(id);
        if (session == null || session.expires < System.currentTimeMillis()) {
            if (required) {
                throw new ApiError(SESSION_EXPIRED, "Your session has expired");
            }
            return null;
        }
        return session.account;
    }

    void addApis(Map<String, BackendServer.Api> apis) {
        apis.put("ticketnew.app.account.login", this::login);
        apis.put("ticketnew.app.account.sendVerificationCode", this::sendVerificationCode);
        apis.put("ticketnew.app.account.verifyCode", request -> {
            String target = target(request);
            checkCode(target, text(request, "verificationCode"));
            JsonObject answer = new JsonObject();
            answer.addProperty("mobileVerified", target.equals(text(request, "mobile")));
            answer.addProperty("emailVerified", target.equals(text(request, "email")));
            return answer;
        });
        apis.put("ticketnew.app.account.otpLogin", this::otpLogin);
        apis.put("ticketnew.app.account.register", this::register);
        apis.put("ticketnew.app.account.findPassword", request ->
                setPassword(find(text(request, "mobile"), text(request, "email")), target(request), request));
        apis.put("ticketnew.app.account.changePassword", request -> {
            Account account = user(request, true);
            return setPassword(account, account.mobile.isEmpty() ? account.email : account.mobile, request);
        });
        apis.put("ticketnew.app.account.bindMobile", request -> {
            Account account = user(request, true);
            String mobile = required(request, "theNewMobile");
            if (!account.mobile.isEmpty()) {
                checkCode(account.mobile, text(request, "verificationCode"));
            }
            checkCode(mobile, text(request, "theNewVerifyCode"));
            Account holder = verifiedHolder(mobile);
            if (holder != null && holder != account) {
                throw new ApiError(ALREADY_REGISTERED, "This mobile number is already registered");
            }
            codes.remove(account.mobile);
            codes.remove(mobile);
            account.mobile = mobile;
            account.mobileVerified = true;
            return result();
        });
        apis.put("ticketnew.app.account.bindEmail", request -> {
            Account account = user(request, true);
            String email = required(request, "email");
            Account holder = byEmail(email);
            if (holder != null && holder != account) {
                throw new ApiError(ALREADY_REGISTERED, "This email is already registered");
            }
            account.email = email;
            return result();
        });
        apis.put("ticketnew.app.account.thirdLogin", this::thirdLogin);
        apis.put("ticketnew.app.account.checkAccount", this::checkAccount);
        apis.put("ticketnew.app.account.bindThird", request -> {
            Account account = user(request, true);
            String type = required(request, "thirdUserType");
            Account holder = byThird(type, required(request, "thirdUserId"));
            if (holder != null && holder != account) {
                throw new ApiError(ALREADY_REGISTERED, "This " + type + " account is linked to another user");
            }
            account.third.put(type, thirdInfo(request));
            return result();
        });
        apis.put("ticketnew.app.account.unbindThird", request -> {
            Account account = user(request, true);
            if (account.third.remove(required(request, "thirdUserType")) == null) {
                throw new ApiError(INVALID, "This account is not linked");
            }
            return result();
        });
        apis.put("ticketnew.app.account.tokenLogin", request -> {
            String token = text(request, "token");
            for (Account account : accounts) {
                if (!token.isEmpty() && account.token.equals(token)) {
                    return login(account);
                }
            }
            throw new ApiError(NO_SESSION, "Please log in again");
        });
        apis.put("ticketnew.app.account.getProfileBySession",
                request -> profile(user(request, true), text(request, "sessionId")));
        apis.put("ticketnew.app.account.editProfile", request -> {
            Account account = user(request, true);
            for (String field : PROFILE_FIELDS) {
                if (request.has(field)) {
                    boolean number = field.equals("sex") || field.equals("birthday");
                    account.profile.add(field, number ? new JsonPrimitive(request.get(field).getAsLong()) : request.get(field));
                }
            }
            if (request.has("AvatarUrl")) {
                account.profile.add("avatarUrl", request.get("AvatarUrl"));
            }
            return result();
        });
    }

    private Object login(JsonObject request) throws ApiError {
        Account account = find(text(request, "mobile"), text(request, "email"));
        if (account.password.isEmpty() && !text(request, "mobile").isEmpty()) {
            throw new ApiError(MOBILE_NOT_REGISTERED, "This mobile number has no password: log in with a one-time code");
        }
        if (account.password.isEmpty() || !account.password.equals(text(request, "password"))) {
            throw new ApiError(WRONG_PASSWORD, "The password is incorrect");
        }
        return login(account);
    }

    /** Sets the password once the code sent to target is given. */
    private Object setPassword(Account account, String target, JsonObject request) throws ApiError {
        checkCode(target, text(request, "verificationCode"));
        account.password = required(request, "password");
        codes.remove(target);
        return result();
    }

    private Object sendVerificationCode(JsonObject request) throws ApiError {
        String mobile = text(request, "mobile");
        String target = target(request);
        int type = Integer.parseInt(required(request, "verifyType"));
        if (type == 2 || type == 5 || type == 6 || type == 7) {
            find(mobile, text(request, "email"));
        } else if (type != 4 && verifiedHolder(mobile) != null) {
            throw new ApiError(ALREADY_REGISTERED, "This mobile number is already registered");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(target, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
        log("verification code for " + target + ": " + code + " (type " + type + ")");
        JsonObject answer = new JsonObject();
        answer.addProperty("mobileSent", target.equals(mobile));
        answer.addProperty("emailSent", !target.equals(mobile));
        return answer;
    }

    /**
     * One-time-code login: the code proves the mobile. Its verified account logs in; a single
     * unverified one is verified and logs in; several leave the choice of e-mail to the user.
     */
    private Object otpLogin(JsonObject request) throws ApiError {
        String mobile = required(request, "mobile");
        checkCode(mobile, text(request, "verificationCode"));
        Account verified = verifiedHolder(mobile);
        List<Account> holders = new ArrayList<>();
        for (Account account : accounts) {
            if (account.mobile.equals(mobile)) {
                holders.add(account);
            }
        }
        if (verified == null && holders.isEmpty()) {
            throw new ApiError(MOBILE_NOT_REGISTERED, "This mobile number is not registered");
        }
        if (verified == null && holders.size() > 1) {
            JsonArray emails = new JsonArray();
            for (Account account : holders) {
                emails.add(account.email);
            }
            JsonObject answer = new JsonObject();
            answer.add("unbindEmails", emails);
            answer.addProperty("mobile", mobile);
            return answer;
        }
        Account account = verified != null ? verified : holders.get(0);
        account.mobileVerified = true;
        codes.remove(mobile);
        return login(account);
    }

    /**
     * Registers a verified mobile: onto the account of the given e-mail when there is one (an
     * e-mail account binding its mobile), else onto a new account.
     */
    private Object register(JsonObject request) throws ApiError {
        String mobile = required(request, "mobile");
        checkCode(mobile, text(request, "verificationCode"));
        String email = text(request, "email");
        String password = text(request, "password");
        Account account = email.isEmpty() ? null : byEmail(email);
        Account holder = verifiedHolder(mobile);
        if ((holder != null && holder != account) || (account != null && account.mobileVerified && !account.mobile.equals(mobile))) {
            throw new ApiError(ALREADY_REGISTERED, holder != null ? "This mobile number is already registered"
                    : "This email is already registered");
        }
        if (account == null) {
            account = new Account();
            account.email = email;
            accounts.add(account);
            log("registered " + mobile);
        } else if (!password.isEmpty() && !account.password.isEmpty() && !account.password.equals(password)) {
            throw new ApiError(WRONG_PASSWORD, "The password is incorrect");
        }
        account.mobile = mobile;
        account.mobileVerified = true;
        if (!password.isEmpty()) {
            account.password = password;
        }
        if (!text(request, "thirdUserType").isEmpty()) {
            account.third.put(text(request, "thirdUserType"), thirdInfo(request));
        }
        codes.remove(mobile);
        return login(account);
    }

    private Object thirdLogin(JsonObject request) throws ApiError {
        Account account = byThird(required(request, "thirdUserType"), required(request, "thirdUserId"));
        if (account != null) {
            return login(account);
        }
        String email = text(request, "thirdEmail");
        Account holder = email.isEmpty() ? null : byEmail(email);
        if (holder == null) {
            throw new ApiError(THIRD_NEEDS_EMAIL, "Bind an email to continue");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("email", holder.email);
        answer.addProperty("mobile", holder.mobile);
        answer.addProperty("mobileVerified", holder.mobileVerified);
        return answer;
    }

    private Object checkAccount(JsonObject request) {
        String mobile = text(request, "mobile");
        Account byEmail = byEmail(text(request, "email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("emailExist", byEmail != null);
        if (byEmail != null) {
            answer.addProperty("emailBindedMobile", byEmail.mobile);
            answer.addProperty("emailBindedMobileVerified", byEmail.mobileVerified);
        }
        JsonArray emails = new JsonArray();
        for (Account account : accounts) {
            if (!mobile.isEmpty() && account.mobile.equals(mobile) && !account.email.isEmpty()) {
                emails.add(account.email);
            }
        }
        answer.addProperty("mobileExist", emails.size() > 0 || verifiedHolder(mobile) != null);
        answer.addProperty("mobileVerified", verifiedHolder(mobile) != null);
        answer.add("mobileBindedEmails", emails);
        return answer;
    }

    /**
     * A login's answer: a new session, the token and the profile; an account without a verified
     * mobile gets no session, so that the app asks it to bind one.
     */
    private JsonObject login(Account account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("email", account.email);
        answer.addProperty("mobile", account.mobile);
        answer.addProperty("mobileVerified", account.mobileVerified);
        if (account.mobileVerified) {
            String session = UUID.randomUUID().toString().replace("-", "");
            sessions.put(session, new Session(account));
            answer.addProperty("session", session);
            answer.addProperty("token", account.token);
            answer.add("userProfileDTO", profile(account, session));
        }
        return answer;
    }

    private static JsonObject profile(Account account, String session) {
        JsonObject profile = account.profile.deepCopy();
        profile.addProperty("userId", account.userId);
        profile.addProperty("session", session);
        profile.addProperty("email", account.email);
        profile.addProperty("mobile", account.mobile);
        profile.add("googleUserDTO", account.third.get("GOOGLE"));
        profile.add("facebookUserDTO", account.third.get("FACEBOOK"));
        return profile;
    }

    private static JsonObject thirdInfo(JsonObject request) {
        JsonObject info = new JsonObject();
        info.addProperty("thirdUserId", text(request, "thirdUserId"));
        info.addProperty("thirdUserName", text(request, "thirdUserName"));
        info.addProperty("thirdUserEmail", text(request, "thirdEmail"));
        return info;
    }

    /** Where a code goes: the mobile when given, else the e-mail. */
    private static String target(JsonObject request) throws ApiError {
        String mobile = text(request, "mobile");
        if (!mobile.isEmpty()) {
            return mobile;
        }
        if (text(request, "email").isEmpty()) {
            throw new ApiError(INVALID, "Enter a mobile number or an email");
        }
        return text(request, "email");
    }

    private void checkCode(String target, String code) throws ApiError {
        String[] sent = codes.get(target);
        if (sent == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            throw new ApiError(WRONG_CODE, "The verification code is incorrect or has expired");
        }
    }

    /** The account of a mobile or an e-mail; 30021 or 30010 when none is registered. */
    private Account find(String mobile, String email) throws ApiError {
        if (!mobile.isEmpty()) {
            Account account = verifiedHolder(mobile);
            for (int i = 0; account == null && i < accounts.size(); i++) {
                account = accounts.get(i).mobile.equals(mobile) ? accounts.get(i) : null;
            }
            if (account == null) {
                throw new ApiError(MOBILE_NOT_REGISTERED, "This mobile number is not registered");
            }
            return account;
        }
        Account account = byEmail(email);
        if (account == null) {
            throw new ApiError(EMAIL_NOT_REGISTERED, "This email is not registered");
        }
        return account;
    }

    private Account verifiedHolder(String mobile) {
        for (Account account : accounts) {
            if (!mobile.isEmpty() && account.mobileVerified && account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private Account byEmail(String email) {
        for (Account account : accounts) {
            if (!email.isEmpty() && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private Account byThird(String type, String id) {
        for (Account account : accounts) {
            JsonObject info = account.third.get(type);
            if (info != null && text(info, "thirdUserId").equals(id)) {
                return account;
            }
        }
        return null;
    }
}
