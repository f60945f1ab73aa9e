package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DualSimInfo {

    private final TelephonyManager telephonyManager;
    private final Context context;

    private List<SimSlot> slots;

    private String deviceIdSlot0;
    private String deviceIdSlot1;
    private int simState0 = TelephonyManager.SIM_STATE_UNKNOWN;
    private int simState1 = TelephonyManager.SIM_STATE_UNKNOWN;
    /**
     * -1001 marks a slot without a subscription id.
     */
    private long subId0 = -1001L;
    private long subId1 = -1001L;
    /**
     * Default slot arguments for the device id lookup, possibly replaced in
     * loadFromTelephonyManager.
     */
    private int mainPhoneType = 0;
    private int subPhoneType = 1;
    private String subscriberId0;
    private String subscriberId1;
    private boolean multiSimDetected = false;
    /**
     * True by default so both-unknown SIM states can still pass hasDifferentSims() when the active
     * list is unavailable.
     */
    private boolean hasActiveMultiSub = true;

    private static DualSimInfo instance;
    private static long lastRefreshTime;

    public static final String deviceKey = Build.MANUFACTURER + "_" + Build.DEVICE;
    public static final String[] slotExtraKeys = {
            "com.android.phone.DialingMode",
            "com.android.phone.extra.slot",
            "com.asustek.phone.Dialer",
            "extra_asus_dial_use_dualsim",
            "linkID",
            "network_access_mode_id",
            "phone",
            "phone_type",
            "sim_subscription",
            "simId",
            "simnum",
            "simNum",
            "simSlot",
            "slot",
            "SLOT_ID",
            "slotId",
            "sub_id",
            "subId",
            "subscriber_id",
            "SubscriberId",
            "subscription",
            "Subscription",
            "type_call"
    };
    public static final SimIdSpec[] subIdSpecs = new SimIdSpec[]{
            new SimIdSpec("sim_id", 0),
            new SimIdSpec("simid", 0),
            new SimIdSpec("subscription_id", -1000),
            new SimIdSpec("sim_index", -1001),
            new SimIdSpec("subscription", 0)
    };
    public static final String[] simIdKeys = {"sim_id", "simid", "sim_index"};
    public static final String[] subIdKeys = {"sub_id", "sim_id"};

    private final static Class<?>[] intArgTypes = new Class<?>[]{int.class};
    private final static Class<?>[] longArgTypes = new Class<?>[]{long.class};
    private final static Class<?>[] shortArgTypes = new Class<?>[]{short.class};
    private final static Class<?>[] stringArgTypes = new Class<?>[]{String.class};

    private final static String[] deviceIdMethods = new String[]{
            "getDeviceId",
            "getDeviceIdDs",
            "getDeviceIdGemini",
            "getDeviceIdExt"
    };
    private final static String[] simOperatorNameMethods = new String[]{
            "getSimOperatorNameGemini",
            "getSimOperatorName"
    };
    private final static String[] networkOperatorNameMethods = new String[]{
            "getNetworkOperatorNameGemini",
            "getNetworkOperatorName"
    };
    private final static String[] simStateMethods = new String[]{
            "getSimState",
            "getSimStateGemini",
            "getIccState"
    };
    private final static String[] line1NumberMethods = new String[]{
            "getLine1Number"
    };
    private final static String[] roamingMethods = new String[]{
            "isNetworkRoaming"
    };
    private final static String[] multiSimManagerClasses = new String[]{
            "android.telephony.MSimTelephonyManager",
            "com.lge.telephony.msim.LGMSimTelephonyManager",
            "com.asus.telephony.AsusTelephonyManager"
    };
    private final static String[] multiSimSettingsActions = new String[]{
            "com.android.settings.MULTI_SIM_SETTINGS",
            "motorola.msimsettings.MSIM_SETTINGS",
            "com.android.settings.SIM_MANAGEMENT_ACTIVITY",
            "com.android.phone.MultiSimSettings"
    };
    private final static String[] preferredSubMethods = new String[]{
            "getPreferredVoiceSubscription",
            "getDefaultSim"
    };

    private final static String[] subscriberIdMethods = new String[]{
            "getSubscriberId"
    };
    private final static String[] simOperatorAlphaProps = new String[]{"gsm.sim.operator.alpha"};
    private final static String[] operatorAlphaProps = new String[]{"gsm.operator.alpha"};
    private final static String[] tmFactoryMethods = new String[]{
            "getDefault",
            "getTmBySlot"
    };

    private static final String[][] slotSimOperatorAlphaProps;
    private static final String[][] slotOperatorAlphaProps;

    /**
     * Evaluated once at class load from Build.MANUFACTURER.
     */
    private final static boolean isMotorola = !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("motorola");
    public static boolean isLge;

    private DualSimInfo(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // Exactly two slots are created, and the loops and per-slot tables here assume indices 0
        // and 1 only.
        this.slots = new ArrayList<SimSlot>(2);
        this.slots.add(new SimSlot());
        this.slots.add(new SimSlot());
    }

    public static DualSimInfo getInstance(Context context) {
        // The cached instance expires 60 s after it was built, so the next call probes the device
        // again; within that window the Context passed here is ignored.
        if (SystemClock.elapsedRealtime() - lastRefreshTime > 1000 * 60) {
            instance = null;
        }
        return createInstance(context);
    }

    public static DualSimInfo createInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new DualSimInfo(context);
        instance.init(context);
        lastRefreshTime = SystemClock.elapsedRealtime();
        return instance;
    }

    /**
     * Every Throwable is swallowed, so null means the method was missing, the argument types did
     * not match, the call threw, or it really returned null. Callers cannot tell these apart.
     * Passing null for argTypes selects a no-argument method.
     */
    private <T> T invokeMethod(
            final Class<?> klass,
            final Object object,
            final String methodName,
            final Class<?>[] argTypes,
            Object... args
    ) {
        try {
            final Method m = klass.getMethod(methodName, argTypes);
            m.setAccessible(true);
            return (T) m.invoke(object, args);
        } catch (final Throwable t) {
        }
        return null;
    }

    /**
     * Vendor variants take the slot as int, long or short, so the overloads are tried in that
     * order and the first non-null result wins. A method that exists but returns null also falls
     * through to the next width.
     */
    private <T> T invokeWithIntFallback(Object obj, String name, int arg) {
        Object result = invokeIntArg(obj, name, arg);
        if (result != null)
            return (T) result;
        result = invokeLongArg(obj, name, (long) arg);
        if (result != null)
            return (T) result;
        result = invokeShortArg(obj, name, (short) arg);
        return (T) result;
    }

    private <T> T invokeIntArg(final Object object, final String methodName, final int arg) {
        return invokeMethod(object.getClass(), object, methodName, intArgTypes, arg);
    }

    private <T> T invokeLongArg(final Object object, final String methodName, final long arg) {
        return invokeMethod(object.getClass(), object, methodName, longArgTypes, arg);
    }

    private <T> T invokeShortArg(final Object object, final String methodName, final short arg) {
        return invokeMethod(object.getClass(), object, methodName, shortArgTypes, arg);
    }

    private TelephonyManager getTelephonyManagerBySlot(String tmMethodName, int slot) {
        Object result = invokeWithIntFallback(telephonyManager, tmMethodName, slot);
        return result instanceof TelephonyManager ? (TelephonyManager) result : null;
    }

    /**
     * Every factory name is tried and later successes overwrite earlier ones. Slot 1 is read only
     * when slot 0 succeeded for the same name. An operator name is taken only for a ready SIM with
     * none set yet, and the network name is used only when the SIM name is empty.
     */
    public void loadFromTelephonyManagers(Context context) {
        for (String tmMethodName : tmFactoryMethods) {
            TelephonyManager tm0 = getTelephonyManagerBySlot(tmMethodName, 0);
            if (tm0 != null) {
                this.deviceIdSlot0 = tm0.getDeviceId();
                this.simState0 = tm0.getSimState();
                this.slots.get(0).number = tm0.getLine1Number();
                this.slots.get(0).roaming = tm0.isNetworkRoaming();
                if (this.simState0 == TelephonyManager.SIM_STATE_READY && this.slots.get(0).operatorName == null) {
                    if (!isEmptyOrNull(tm0.getSimOperatorName())) {
                        this.slots.get(0).operatorName = tm0.getSimOperatorName();
                    } else if (!isEmptyOrNull(tm0.getNetworkOperatorName())) {
                        this.slots.get(0).networkOperatorName = tm0.getNetworkOperatorName();
                    }
                }
                TelephonyManager tm1 = getTelephonyManagerBySlot(tmMethodName, 1);
                if (tm1 != null) {
                    this.deviceIdSlot1 = tm1.getDeviceId();
                    this.simState1 = tm1.getSimState();
                    this.slots.get(1).number = tm1.getLine1Number();
                    this.slots.get(1).roaming = tm1.isNetworkRoaming();
                    if (this.simState1 == TelephonyManager.SIM_STATE_READY && this.slots.get(1).operatorName == null) {
                        if (!isEmptyOrNull(tm1.getSimOperatorName())) {
                            this.slots.get(1).operatorName = tm1.getSimOperatorName();
                        } else if (!isEmptyOrNull(tm1.getNetworkOperatorName())) {
                            this.slots.get(1).networkOperatorName = tm1.getNetworkOperatorName();
                        }
                    }
                }
            }
        }
    }

    /**
     * A constructor taking a Context is tried first; if it fails, the class's static getDefault()
     * is used.
     */
    private Object instantiateService(String className) {
        Class clazz;
        Object obj;
        try {
            clazz = Class.forName(className);
            try {
                Constructor<?> c = clazz.getDeclaredConstructor(Context.class);
                if (c == null)
                    return null;
                obj = c.newInstance(this.context);
                return obj;
            } catch (Throwable th) {
                if (clazz == null)
                    return null;
                return invokeMethod(clazz, null, "getDefault", null);
            }
        } catch (Throwable th2) {
            return invokeMethod(null, null, "getDefault", null);
        }
    }


    /**
     * The literal text "null", in any case, counts as empty because some sources return it in
     * place of a missing value.
     */
    private boolean isEmptyOrNull(String s) {
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s);
    }

    /**
     * The first element of the returned array is used. An empty array or a failed lookup yields
     * -1001, the "no subscription" sentinel checked in loadOperatorNamesFromSubIds.
     */
    private long getSubId(int id) {
        try {
            Object subIds = invokeMethod(Class.forName("android.telephony.SubscriptionManager"), null, "getSubId", intArgTypes, id);
            if (subIds != null)
                return ((long[]) subIds)[0];
        } catch (Throwable th) {
        }
        return -1001;
    }

    private String invokeForString(Object obj, String name, int param) {
        Object ret = invokeIntArg(obj, name, param);
        if (ret == null) {
            return null;
        }
        return ret.toString();
    }

    private String getStringFromTelephony(String tmMethodName, int arg) {
        final Object ret = invokeIntArg(this.telephonyManager, tmMethodName, arg);
        return ret != null ? ret.toString() : null;
    }

    /**
     * A non-Integer result makes the cast throw, and that also yields fallbackValue.
     */
    private int getIntFromTelephony(String tmMethodName, int fallbackValue) {
        int result;
        try {
            Object ret = invokeMethod(this.telephonyManager.getClass(), this.telephonyManager, tmMethodName, null);
            result = ret != null ? (Integer) ret : fallbackValue;
        } catch (Throwable th) {
            result = fallbackValue;
        }
        return result;
    }

    /**
     * The "phone_msim" system service is preferred, with the named class as the fallback. Device
     * ids stop once both are set, and SIM states stop once either is known. For operator names
     * the first non-empty value per slot is kept, while numbers and roaming are overwritten by
     * every successful call.
     */
    private void loadFromMultiSimManager(String className) {
        Object manager = context.getSystemService("phone_msim");
        if (manager == null)
            manager = instantiateService(className);
        if (manager == null)
            return;
        for (String methodName : deviceIdMethods) {
            if (deviceIdSlot0 != null && deviceIdSlot1 != null)
                break;
            Object id = invokeIntArg(manager, methodName, 0);
            if (id != null)
                deviceIdSlot0 = id.toString();
            id = invokeIntArg(manager, methodName, 1);
            if (id != null)
                deviceIdSlot1 = id.toString();
        }
        for (String methodName : simStateMethods) {
            if (simState0 != TelephonyManager.SIM_STATE_UNKNOWN || simState1 != TelephonyManager.SIM_STATE_UNKNOWN)
                break;
            Object state = invokeIntArg(manager, methodName, 0);
            if (state != null) {
                try {
                    simState0 = Integer.parseInt(state.toString());
                } catch (NumberFormatException e) {
                }
            }
            state = invokeIntArg(manager, methodName, 1);
            if (state != null) {
                try {
                    simState1 = Integer.parseInt(state.toString());
                } catch (NumberFormatException e2) {
                }
            }
        }
        for (String methodName : simOperatorNameMethods) {
            for (int i = 0; i < slots.size(); i++) {
                String opName = (String) invokeIntArg(manager, methodName, i);
                if (!isEmptyOrNull(opName) && slots.get(i).operatorName == null) {
                    slots.get(i).operatorName = opName;
                }
            }
            if (allOperatorNamesPresent())
                break;
        }
        for (String methodName : networkOperatorNameMethods) {

            for (int i = 0; i < slots.size(); i++) {
                String opName = invokeForString(manager, methodName, i);
                if (!isEmptyOrNull(opName) && slots.get(i).networkOperatorName == null) {
                    slots.get(i).networkOperatorName = opName;
                }
            }
        }
        for (String methodName : subscriberIdMethods) {
            if (!TextUtils.isEmpty(subscriberId0) || !TextUtils.isEmpty(subscriberId1))
                break;
            Object id = invokeIntArg(manager, methodName, 0);
            if (id != null) {
                subscriberId0 = id.toString();
            }
            id = invokeIntArg(manager, methodName, 1);
            if (id != null) {
                subscriberId1 = id.toString();
            }
        }
        for (String methodName : line1NumberMethods) {
            for (int i = 0; i < slots.size(); i++) {
                Object numberOfThisSlotId = invokeIntArg(manager, methodName, i);
                if (numberOfThisSlotId != null) {
                    slots.get(i).number = numberOfThisSlotId.toString();
                }
            }
        }
        for (String methodName : roamingMethods) {

            for (int i = 0; i < slots.size(); i++) {
                final Object roamingOfThisSlot = invokeIntArg(manager, methodName, i);
                if (roamingOfThisSlot instanceof Boolean) {
                    slots.get(i).roaming = (Boolean) roamingOfThisSlot;
                }
            }
        }
        // Set only for the two manufacturer flags, even when hasDifferentSims() is true elsewhere.
        this.multiSimDetected = hasDifferentSims() && (isMotorola || isLge);
    }

    /**
     * True only for two different non-empty device ids with both SIMs ready. Both states may
     * also be unknown, but only while more than one active subscription was seen or the
     * list could not be read.
     */
    public boolean hasDifferentSims() {
        return !TextUtils.equals(this.deviceIdSlot0, this.deviceIdSlot1)
                && !TextUtils.isEmpty(this.deviceIdSlot0)
                && !TextUtils.isEmpty(this.deviceIdSlot1)
                && ((this.simState0 == TelephonyManager.SIM_STATE_READY
                && this.simState1 == TelephonyManager.SIM_STATE_READY)
                || (this.simState0 == TelephonyManager.SIM_STATE_UNKNOWN
                && this.simState1 == TelephonyManager.SIM_STATE_UNKNOWN
                && this.hasActiveMultiSub));
    }

    /**
     * Missing methods and unparsable results both read as the unknown SIM state.
     */
    private int parseIntFromTelephony(String tmMethodName, int slotNumber) {
        final Object result = invokeIntArg(this.telephonyManager, tmMethodName, slotNumber);
        if (result != null)
            try {
                return Integer.parseInt(result.toString());
            } catch (Throwable th) {
            }
        return TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * Earlier names are called with the defaults 0 and 1. On reaching getDeviceIdExt,
     * mainPhoneType and subPhoneType are first replaced by the device's own values, and that call
     * and later ones use them as arguments.
     */
    private void loadFromTelephonyManager() {
        for (String methodName : deviceIdMethods) {
            if (methodName.equals("getDeviceIdExt")) {
                this.mainPhoneType = getIntFromTelephony("getMainPhoneType", 0);
                this.subPhoneType = getIntFromTelephony("getSubPhoneType", 1);
            }
            String sim0Id = getStringFromTelephony(methodName, mainPhoneType);
            String sim1Id = getStringFromTelephony(methodName, subPhoneType);
            if (!TextUtils.isEmpty(sim0Id)) {
                deviceIdSlot0 = sim0Id;
            }
            if (!TextUtils.isEmpty(sim1Id)) {
                deviceIdSlot1 = sim1Id;
            }
            if (deviceIdSlot0 != null && deviceIdSlot1 != null) {
                break;
            }
        }
        // Both states are overwritten on each name until one of them comes back known.
        for (String methodName : simStateMethods) {
            this.simState0 = parseIntFromTelephony(methodName, 0);
            this.simState1 = parseIntFromTelephony(methodName, 1);
            if (simState0 != TelephonyManager.SIM_STATE_UNKNOWN || simState1 != TelephonyManager.SIM_STATE_UNKNOWN) {
                break;
            }
        }
        for (String methodName : subscriberIdMethods) {
            subscriberId0 = (String) invokeIntArg(telephonyManager, methodName, 0);
            subscriberId1 = (String) invokeIntArg(telephonyManager, methodName, 1);
            if (subscriberId0 != null || subscriberId0 != null) {
                break;
            }
        }
        for (String methodName : simOperatorNameMethods) {
            for (int i = 0; i < slots.size(); i++) {
                String opName = invokeForString(telephonyManager, methodName, i);
                if (!isEmptyOrNull(opName) && slots.get(i).operatorName == null) {
                    slots.get(i).operatorName = opName;
                }
            }
            if (allOperatorNamesPresent())
                break;
        }
        for (String methodName : networkOperatorNameMethods) {
            for (int i = 0; i < slots.size(); i++) {
                String opName = invokeForString(telephonyManager, methodName, i);
                if (!isEmptyOrNull(opName) && slots.get(i).networkOperatorName == null) {
                    slots.get(i).networkOperatorName = opName;
                }
            }
        }
        for (String methodName : line1NumberMethods) {
            for (int i = 0; i < slots.size(); i++) {
                String numberOfThisSlotId = invokeIntArg(telephonyManager, methodName, i);
                if (numberOfThisSlotId != null) {
                    slots.get(i).number = numberOfThisSlotId.toString();
                }
            }
        }
        for (String methodName : roamingMethods) {
            for (int i = 0; i < slots.size(); i++) {
                final Object roamingOfThisSlot = invokeIntArg(telephonyManager, methodName, i);
                if (roamingOfThisSlot instanceof Boolean) {
                    slots.get(i).roaming = (Boolean) roamingOfThisSlot;
                }
            }
        }
    }

    /**
     * The order runs from the standard manager outward. Subscription ids and the active-sub check
     * run before the first early exit, because loadOperatorNamesFromSubIds and hasDifferentSims
     * read them. After that, each further source is tried only while isFullyLoaded() is false.
     */
    private void init(Context context) {
        loadFromTelephonyManager();
        if (!allOperatorNamesPresent()) {
            loadFromSystemProperties();
        }
        if (!allOperatorNamesPresent()) {
            loadTelephonyProperties();
        }
        subId0 = getSubId(0);
        subId1 = getSubId(1);
        checkActiveSubInfo();
        if (isFullyLoaded())
            return;
        for (String multiSimManagerClass : multiSimManagerClasses) {
            if (isFullyLoaded())
                break;
            loadFromMultiSimManager(multiSimManagerClass);
        }

        if (isFullyLoaded())
            return;
        loadFromSubscriberInfo();
        if (isFullyLoaded())
            return;
        loadOperatorNamesFromSubIds();
        if (isFullyLoaded())
            return;
        loadFromTelephonyManagers(context);
    }

    /**
     * Any non-null id found here overwrites the value from earlier sources.
     */
    private void loadFromSubscriberInfo() {
        Object subInfo = invokeIntArg(telephonyManager, "getSubscriberInfo", 0);
        if (subInfo != null)
            try {
                Object simId = invokeMethod(Class.forName("com.android.internal.telephony.IPhoneSubInfo"), subInfo, "getDeviceId", null);
                if (simId != null)
                    deviceIdSlot0 = simId.toString();
            } catch (Throwable th) {
            }
        subInfo = invokeIntArg(telephonyManager, "getSubscriberInfo", 1);
        if (subInfo != null)
            try {
                Object simId = invokeMethod(Class.forName("com.android.internal.telephony.IPhoneSubInfo"), subInfo, "getDeviceId", null);
                if (simId != null)
                    deviceIdSlot1 = simId.toString();
            } catch (Throwable th2) {
            }
    }

    /**
     * Only slots holding a real subscription id are queried, through the long overload that takes
     * the id instead of a slot index.
     */
    private void loadOperatorNamesFromSubIds() {
        if (subId0 != -1001L || subId1 != -1001L) {
            long[] subIds = {subId0, subId1};
            for (String methodName : simOperatorNameMethods) {
                for (int i = 0; i < slots.size(); i++) {
                    if (subIds[i] != -1001L) {
                        final Object operatorOfThisSlot = invokeLongArg(telephonyManager, methodName, subIds[i]);
                        if (operatorOfThisSlot != null && slots.get(i).operatorName == null) {
                            slots.get(i).operatorName = operatorOfThisSlot.toString();
                        }
                    }
                }
                if (allOperatorNamesPresent())
                    break;
            }
        }
    }

    /**
     * If the list cannot be read, hasActiveMultiSub keeps its default of true.
     */
    private void checkActiveSubInfo() {
        Object simsInfo = invokeMethod(this.telephonyManager.getClass(), this.telephonyManager, "getActiveSubInfoList", null);
        if (simsInfo instanceof List) {
            this.hasActiveMultiSub = ((List) simsInfo).size() > 1;
        }
    }

    private boolean isFullyLoaded() {
        return isReady() && allOperatorNamesPresent() && allNumbersPresent();
    }

    /**
     * Both device ids must be set and both SIMs ready, and the two numbers must not be equal
     * when both are known.
     */
    public boolean isReady() {
        if (!hasDistinctNumbers()) {
            return false;
        }
        if (!TextUtils.isEmpty(deviceIdSlot0)
                && !TextUtils.isEmpty(deviceIdSlot1)
                && simState0 == TelephonyManager.SIM_STATE_READY
                && simState1 == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        return false;
    }

    /**
     * An empty number on either side counts as distinct, so missing numbers do not block
     * isReady().
     */
    private boolean hasDistinctNumbers() {
        final SimSlot slot0 = this.slots.get(0);
        final SimSlot slot1 = this.slots.get(1);
        final String number0 = slot0.number;
        final String number1 = slot1.number;
        if (TextUtils.isEmpty(number0) || TextUtils.isEmpty(number1)) {
            return true;
        }
        return !number0.equals(number1);
    }

    /**
     * This is the live list, so callers see and can change the fields later loads write.
     */
    public List<SimSlot> getSlots() {
        return this.slots;
    }

    private boolean allNumbersPresent() {
        for (SimSlot slot : this.slots) {
            if (TextUtils.isEmpty(slot.number)) {
                return false;
            }
        }
        return true;
    }

    private boolean allOperatorNamesPresent() {
        for (SimSlot slot : this.slots) {
            if (TextUtils.isEmpty(slot.operatorName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * getTelephonyProperty(int, String, String) is called with null as its default. Any non-empty
     * value overwrites the slot's name, even one already set.
     */
    private void loadTelephonyProperties() {
        Class<?>[] klassParams = new Class[]{int.class, String.class, String.class};

        for (String propertyName : simOperatorAlphaProps) {
            for (int slot = 0; slot < slots.size(); slot++) {
                Object ret = invokeMethod(telephonyManager.getClass(), telephonyManager, "getTelephonyProperty", klassParams, slot, propertyName, null);
                if (ret != null && !isEmptyOrNull(ret.toString())) {
                    slots.get(slot).operatorName = ret.toString();
                }
            }
            if (slots.get(0).operatorName != null && slots.get(1).operatorName != null) {
                break;
            }
        }

        for (String propertyName : operatorAlphaProps) {
            for (int slot = 0; slot < slots.size(); slot++) {
                Object ret = invokeMethod(telephonyManager.getClass(), telephonyManager, "getTelephonyProperty", klassParams, slot, propertyName, null);
                if (ret != null && !isEmptyOrNull(ret.toString())) {
                    slots.get(slot).networkOperatorName = ret.toString();
                }
            }
            if (slots.get(0).networkOperatorName != null && slots.get(1).networkOperatorName != null) {
                break;
            }
        }
    }

    /**
     * Property names come from per-slot tables with two rows, so the slot count must not exceed
     * two.
     */
    private void loadFromSystemProperties() {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            for (int slot = 0; slot < slots.size(); slot++) {
                if (slots.get(slot).operatorName == null) {
                    for (String propertyName : slotSimOperatorAlphaProps[slot]) {
                        Object ret = invokeMethod(systemPropertiesClass, null, "get", stringArgTypes, propertyName);
                        if (ret != null) {
                            String opName = ret.toString();
                            if (!isEmptyOrNull(opName)) {
                                slots.get(slot).operatorName = opName;
                                break;
                            }
                        }
                    }
                }

                if (slots.get(slot).networkOperatorName == null) {
                    for (String propertyName : slotOperatorAlphaProps[slot]) {
                        Object ret = invokeMethod(systemPropertiesClass, null, "get", stringArgTypes, propertyName);
                        if (ret != null) {
                            String opName = ret.toString();
                            if (!isEmptyOrNull(opName)) {
                                slots.get(slot).networkOperatorName = opName;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }

    }

    static {
        if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("lge")) {
            isLge = true;
        } else {
            isLge = false;
        }

        // Row index is the slot; slot 1 uses numbered property names.
        slotSimOperatorAlphaProps = new String[2][];
        slotSimOperatorAlphaProps[0] = new String[]{"gsm.sim.operator.alpha"};
        slotSimOperatorAlphaProps[1] = new String[]{"gsm.sim2.operator.alpha"};

        slotOperatorAlphaProps = new String[2][];
        slotOperatorAlphaProps[0] = new String[]{"gsm.operator.alpha"};
        slotOperatorAlphaProps[1] = new String[]{"gsm.operator2.alpha"};
    }

    public static class SimSlot {
        public boolean roaming;
        public String operatorName;
        public String networkOperatorName;
        public String number;
    }

    public static class SimIdSpec {
        public final int defaultValue;
        public final String name;

        public SimIdSpec(String name, int defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
