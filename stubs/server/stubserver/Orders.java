/*
 * Part of the backend stand-in for the driver backend (see BackendServer): the shippers' orders, which come in
 * through BackendServer.addOrder/assignOrder, and the order/* paths of TKApiImpl with their step machine.
 * An order's timeline (order/orderFlow) is the list of steps taken, newest last; the last step is the order's state:
 * 0 taken/assigned, 1 service started, then per load/unload point 2 going, 3 arrived, 4 goods checked,
 * 5 loading/unloading started, 6 done, 7 signed (unloading only), 8 reimbursement (after the last point of a
 * sub-order is signed), 9 finished; -1 an abnormal report (abnormal_report_id set while the platform deals with it).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer.Driver;
import stubserver.BackendServer.Fail;
import stubserver.BackendServer.Page;
import stubserver.BackendServer.Req;

import static stubserver.BackendServer.intOr;
import static stubserver.BackendServer.money;
import static stubserver.BackendServer.now;
import static stubserver.BackendServer.refuse;

final class Orders {

    /** order/checkEndLocation: arrived when within this many metres of the point. */
    static final double ARRIVAL_RADIUS_M = 500;
    /** Timeout fee: waiting at a point (arrived until done) beyond the free minutes costs this much per minute. */
    static final long FREE_WAIT_MIN = 60;
    static final BigDecimal FEE_PER_MIN = new BigDecimal("0.5");

    private final BackendServer s;
    private final Map<String, Order> byId = new LinkedHashMap<>();

    Orders(BackendServer s) {
        this.s = s;
    }

    static final class Order {
        String id, number, areaName, carTime, driverPrice, returnPrice, created, driverId, abnormalId;
        int type;
        boolean containLoading, assigned, started, completed;
        final List<Cargo> cargos = new ArrayList<>();
        final List<Flow> flows = new ArrayList<>();
        final List<Point> route = new ArrayList<>();                  // points in the order they were done
        final List<Map<String, String>> abnormalReports = new ArrayList<>();
        Point current;                                                // the point in service
        Flow reimbursement;                                           // a signing waiting for its reimbursement
    }

    /** One shipper's cargo = one sub-order, with its own load and unload points. */
    static final class Cargo {
        String subId, cargoId, goods, weight, volume, notes;
        final List<Point> points = new ArrayList<>();
    }

    static final class Point {
        Cargo cargo;
        int type, status;                                             // type 1 load, 2 midway, 3 end
        String addr, contact, mobile, flowId;
        double lat, lng;
        boolean done;
        long arrivedAt, finishedAt;
    }

    static final class Flow {
        String id, time, operate = "", picture = "", signAfter = "false", abnormalId = "", money = "", volume = "", load = "";
        int status;
        Point point;
    }

    /* ------------------------------------------ shippers' side ------------------------------------------ */

    String add(JsonObject o) {
        Order od = new Order();
        od.id = s.nextId();
        od.number = str(o, "orderNumber", "TK" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + od.id);
        od.type = Integer.parseInt(str(o, "type", "1"));
        if (od.type < 1 || od.type > 3) throw new IllegalArgumentException("type is 1 专车, 2 拼车 or 3 回头单");
        od.areaName = str(o, "areaName", "");
        if (od.areaName.isEmpty()) throw new IllegalArgumentException("areaName missing");
        od.carTime = str(o, "carTime", "");
        od.driverPrice = money(new BigDecimal(str(o, "driverPrice", "0")));
        od.returnPrice = money(new BigDecimal(str(o, "returnPrice", od.driverPrice)));
        od.containLoading = Boolean.parseBoolean(str(o, "containLoading", "false"));
        JsonArray cargos = o.has("cargos") ? o.getAsJsonArray("cargos") : new JsonArray();
        for (JsonElement ce : cargos) {
            JsonObject c = ce.getAsJsonObject();
            Cargo cargo = new Cargo();
            cargo.subId = s.nextId();
            cargo.cargoId = s.nextId();
            cargo.goods = str(c, "goods", "");
            cargo.weight = money(new BigDecimal(str(c, "weight", "0")));
            cargo.volume = money(new BigDecimal(str(c, "volume", "0")));
            cargo.notes = str(c, "notes", "");
            boolean load = false, unload = false;
            for (JsonElement pe : c.has("points") ? c.getAsJsonArray("points") : new JsonArray()) {
                JsonObject po = pe.getAsJsonObject();
                Point p = new Point();
                p.cargo = cargo;
                p.type = Integer.parseInt(str(po, "type", "0"));
                if (p.type < 1 || p.type > 3) throw new IllegalArgumentException("point type is 1 load, 2 midway or 3 end");
                p.addr = str(po, "addr", "");
                p.lat = Double.parseDouble(str(po, "latitude", ""));
                p.lng = Double.parseDouble(str(po, "longitude", ""));
                p.contact = str(po, "contact", "");
                p.mobile = str(po, "mobile", "");
                load |= p.type == 1;
                unload |= p.type != 1;
                cargo.points.add(p);
            }
            if (!load || !unload) throw new IllegalArgumentException("each cargo needs a load point and an unload point");
            od.cargos.add(cargo);
        }
        if (od.cargos.isEmpty()) throw new IllegalArgumentException("cargos missing");
        od.created = now();
        byId.put(od.id, od);
        return od.id;
    }

    void assign(String orderId, Driver d) {
        Order o = byId.get(orderId);
        if (o == null || o.driverId != null) throw new IllegalArgumentException("no free order " + orderId);
        o.driverId = d.userId;
        o.assigned = true;
        addFlow(o, 0, null, "平台已指派订单");
    }

    void resolveAbnormal(String orderId) {
        Order o = byId.get(orderId);
        if (o == null || o.abnormalId == null) throw new IllegalArgumentException("no open abnormal report on " + orderId);
        o.abnormalId = null;
        addFlow(o, -1, null, "异常已处理，请继续服务");
    }

    /* --------------------------------------------- driver side --------------------------------------------- */

    Object dispatch(Req r, Driver d) {
        switch (r.path) {
            case "order/orderList": return list(r, d, r.s("orderStatus"));
            case "order/lookBackOrderList": return list(r, d, "back");
            case "order/existOrder": return exist(r.s("areaName"), d);
            case "order/receiverOrGoAddr": return receiverOrGoAddr(r, d);
            case "order/orderDetail": return detail(mine(r.s("orderId"), d));
            case "order/orderFlow": return flows(mine(r.s("orderId"), d));
            case "order/orderPointList": return pointList(mine(r.s("orderId"), d), "1".equals(r.s("classify")));
            case "order/checkEndLocation": return checkEndLocation(r, d);
            case "order/stepConfirmation": return step(r, d);
            case "order/updateOrderToCompleted": return updateToCompleted(r, d);
            case "order/abnormalReport": return abnormalReport(r, d);
            case "order/getTimeoutFeeAndDistance": return timeoutFeeAndDistance(mine(r.s("orderId"), d));
            case "order/stopWorking":
                if (!"0".equals(r.s("isStop")) && !"1".equals(r.s("isStop"))) throw refuse("参数错误");
                d.status = r.s("isStop");                       // 0 = working (taking orders)
                return null;
            case "order/updateLocation":
                d.lat = number(r.s("latitude"));
                d.lng = number(r.s("longitude"));
                return null;
            default:
                throw new Fail(BackendServer.NOT_FOUND, "接口不存在: " + r.path, null);
        }
    }

    /** grab / back: free orders of the area; assign: assigned to me, not started; all / processing / completed: mine. */
    private boolean matches(Order o, String kind, String area, Driver d) {
        boolean mine = d.userId.equals(o.driverId), free = o.driverId == null;
        boolean inArea = area.isEmpty() || BackendServer.sameArea(o.areaName, area);
        switch (kind) {
            case "grab": return free && o.type != 3 && inArea;
            case "back": return free && o.type == 3 && inArea;
            case "assign": return mine && o.assigned && !o.started && inArea;
            case "all": return mine && inArea;
            case "processing": return mine && !o.completed && inArea;
            case "completed": return mine && o.completed && inArea;
            default: throw refuse("订单状态错误");
        }
    }

    private Object list(Req r, Driver d, String kind) {
        List<Order> all = new ArrayList<>(byId.values());
        Collections.reverse(all);                                  // newest first
        List<Map<String, String>> rows = new ArrayList<>();
        for (Order o : all) if (matches(o, kind, r.s("areaName"), d)) rows.add(row(o));
        return new Page(rows, intOr(r.s("pageNum"), 1), intOr(r.s("pageSize"), 10));
    }

    private Object exist(String area, Driver d) {
        Map<String, Boolean> m = new LinkedHashMap<>();
        String[][] keys = {{"grab", "grab"}, {"assign", "assign"}, {"look_back_order", "back"}, {"processing", "processing"}};
        for (String[] k : keys) {
            boolean any = false;
            for (Order o : byId.values()) any |= matches(o, k[1], area, d);
            m.put(k[0], any);
        }
        return m;
    }

    private Object receiverOrGoAddr(Req r, Driver d) {
        Order o = byId.get(r.s("orderId"));
        if (o == null) throw refuse("订单不存在");
        switch (r.s("status")) {
            case "0":
                if (o.driverId != null) throw refuse("该订单已被接单");
                o.driverId = d.userId;
                addFlow(o, 0, null, "司机已接单");
                return null;
            case "1":
                mine(o.id, d);
                if (o.completed) throw refuse("订单已完成");
                if (o.started) throw refuse("订单已开始服务");
                o.started = true;
                addFlow(o, 1, null, "开始订单服务");
                return null;
            case "2":
                mine(o.id, d);
                return goTo(o, r);
            default:
                throw refuse("订单状态错误");
        }
    }

    private Object goTo(Order o, Req r) {
        if (o.completed) throw refuse("订单已完成");
        if (!o.started) throw refuse("请先开始订单服务");
        if (o.abnormalId != null) throw refuse("订单异常处理中，请等待平台处理");
        if (o.current != null) throw refuse("请先完成当前服务地点");
        if (o.reimbursement != null) throw refuse("请先完成补充报销");
        Point p = null;
        for (Cargo c : o.cargos) {
            for (Point q : c.points) {
                boolean same = (r.s("orderCargoId").isEmpty() || r.s("orderCargoId").equals(c.cargoId))
                        && (r.s("orderSubId").isEmpty() || r.s("orderSubId").equals(c.subId))
                        && (r.s("addr").isEmpty() || r.s("addr").equals(q.addr))
                        && (r.s("type").isEmpty() || r.s("type").equals(String.valueOf(q.type)));
                if (same && !q.done && p == null) p = q;
            }
        }
        if (p == null) throw refuse("服务地点不存在或已完成");
        if (p.type != 1) {
            for (Cargo c : o.cargos) for (Point q : c.points) if (q.type == 1 && !q.done) throw refuse("请先前往装货点");
        }
        p.flowId = s.nextId();
        p.status = 2;
        o.current = p;
        addFlow(o, 2, p, (p.type == 1 ? "前往装货点 " : "前往卸货点 ") + p.addr);
        return null;
    }

    /** Moves the point in service one step (3..7), or records the reimbursement (8) after a sub-order's last signing. */
    private Object step(Req r, Driver d) {
        Order o = mine(r.s("orderId"), d);
        int status = intOr(r.s("status"), Integer.MIN_VALUE);
        String flowId = r.s("flowId");
        if (status == 8) return reimburse(o, r, flowId, d);
        Point p = o.current;
        if (p == null || !flowId.equals(p.flowId)) throw refuse("服务流程已变更，请刷新后重试");
        if (status != p.status + 1 || status < 3 || status > 7 || (status == 7 && p.type == 1)) {
            throw refuse("订单状态已变更，请刷新后重试");
        }
        p.status = status;
        String work = p.type == 1 ? "装货" : "卸货";
        StringBuilder operate = new StringBuilder();
        switch (status) {
            case 3: p.arrivedAt = System.currentTimeMillis(); operate.append("已到达").append(work).append("点 ").append(p.addr); break;
            case 4: operate.append("已确认货物状态"); break;
            case 5: operate.append("开始").append(work); break;
            case 6: operate.append(work).append("完成"); break;
            default: operate.append("已签收交单"); break;
        }
        if (!r.s("volume").isEmpty() || !r.s("load").isEmpty()) {
            operate.append("，体积").append(r.s("volume")).append("方，重量").append(r.s("load")).append("吨");
        }
        if (!r.s("remark").isEmpty()) operate.append("，备注：").append(r.s("remark"));
        Flow f = addFlow(o, status, p, operate.toString());
        f.picture = r.s("picture");
        f.volume = r.s("volume");
        f.load = r.s("load");
        if ((status == 6 && p.type == 1) || status == 7) {
            p.done = true;
            p.finishedAt = System.currentTimeMillis();
            o.route.add(p);
            o.current = null;
            if (status == 7) {
                boolean subOrderDone = true;
                for (Point q : p.cargo.points) subOrderDone &= q.done;
                f.signAfter = String.valueOf(subOrderDone);
                if (subOrderDone) o.reimbursement = f;
            }
        }
        return null;
    }

    private Object reimburse(Order o, Req r, String flowId, Driver d) {
        Flow sign = o.reimbursement;
        if (sign == null || !flowId.equals(sign.id)) throw refuse("没有待补充报销的流程");
        String amount = r.s("money");
        if (!amount.isEmpty()) {
            try {
                if (new BigDecimal(amount).signum() < 0) throw refuse("报销金额有误");
            } catch (NumberFormatException e) {
                throw refuse("报销金额有误");
            }
        }
        String note = r.s("note").isEmpty() ? "" : "，" + r.s("note");
        Flow f = addFlow(o, 8, sign.point, amount.isEmpty() ? "无需补充报销" : "补充报销 " + amount + "元" + note);
        f.picture = r.s("picture");
        f.money = amount;
        o.reimbursement = null;
        if (allDone(o)) complete(o, d);
        return null;
    }

    /** Called by the app with (orderId, subOrderId) although the fields say (orderSubId, flowId): either finds the order. */
    private Object updateToCompleted(Req r, Driver d) {
        String key = r.s("orderSubId");
        Order found = byId.get(key);
        for (Order o : byId.values()) for (Cargo c : o.cargos) if (c.subId.equals(key)) found = o;
        if (found == null) throw refuse("订单不存在");
        Order o = mine(found.id, d);
        if (o.completed) return null;
        if (!allDone(o) || o.reimbursement != null) throw refuse("订单尚未完成");
        complete(o, d);
        return null;
    }

    private Object abnormalReport(Req r, Driver d) {
        Order o = mine(r.s("orderId"), d);
        if (o.completed) throw refuse("订单已完成");
        if (o.abnormalId != null) throw refuse("已有异常上报正在处理");
        if (r.s("description").isEmpty()) throw refuse("请先输入异常描述");
        Map<String, String> report = new LinkedHashMap<>();
        report.put("id", s.nextId());
        report.put("description", r.s("description"));
        report.put("picture", r.s("picture"));
        report.put("isNeedPayment", r.s("isNeedPayment"));
        report.put("time", now());
        o.abnormalReports.add(report);
        o.abnormalId = report.get("id");
        if (o.current != null) {                                   // the point in service has to be chosen again
            o.current.status = 0;
            o.current.flowId = null;
            o.current = null;
        }
        Flow f = addFlow(o, -1, null, "异常上报：" + r.s("description") + ("1".equals(r.s("isNeedPayment")) ? "（需支付费用）" : ""));
        f.picture = r.s("picture");
        f.abnormalId = o.abnormalId;
        return null;
    }

    private Object checkEndLocation(Req r, Driver d) {
        Point p = null;
        for (Order o : byId.values()) {
            if (!d.userId.equals(o.driverId)) continue;
            for (Cargo c : o.cargos) for (Point q : c.points) if (r.s("flowId").equals(q.flowId)) p = q;
        }
        if (p == null) throw refuse("服务流程不存在");
        return metres(number(r.s("latitude")), number(r.s("longitude")), p.lat, p.lng) <= ARRIVAL_RADIUS_M;
    }

    /** {timeoutFee, distance (km along the points: those done in their order, then the rest)}. */
    private Object timeoutFeeAndDistance(Order o) {
        List<Point> route = new ArrayList<>(o.route);
        for (Cargo c : o.cargos) for (Point p : c.points) if (!route.contains(p)) route.add(p);
        double m = 0;
        for (int i = 1; i < route.size(); i++) {
            m += metres(route.get(i - 1).lat, route.get(i - 1).lng, route.get(i).lat, route.get(i).lng);
        }
        BigDecimal fee = BigDecimal.ZERO;
        for (Point p : route) {
            if (p.arrivedAt == 0) continue;
            long waited = ((p.finishedAt > 0 ? p.finishedAt : System.currentTimeMillis()) - p.arrivedAt) / 60000 - FREE_WAIT_MIN;
            if (waited > 0) fee = fee.add(FEE_PER_MIN.multiply(BigDecimal.valueOf(waited)));
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("timeoutFee", money(fee));
        out.put("distance", BigDecimal.valueOf(m / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString());
        return out;
    }

    /* ------------------------------------------------ views ------------------------------------------------ */

    /** OrdersBean. */
    private Map<String, String> row(Order o) {
        BigDecimal weight = BigDecimal.ZERO, volume = BigDecimal.ZERO;
        String start = "", end = "";
        int loads = 0, unloads = 0;
        for (Cargo c : o.cargos) {
            weight = weight.add(new BigDecimal(c.weight));
            volume = volume.add(new BigDecimal(c.volume));
            for (Point p : c.points) {
                if (p.type == 1) {
                    loads++;
                    if (start.isEmpty()) start = p.addr;
                } else {
                    unloads++;
                    end = p.addr;
                }
            }
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("order_id", o.id);
        m.put("order_number", o.number);
        m.put("type", String.valueOf(o.type));
        m.put("order_status", o.flows.isEmpty() ? "0" : String.valueOf(o.flows.get(o.flows.size() - 1).status));
        m.put("is_contain_loading", o.containLoading ? "含装卸" : "不含装卸");
        m.put("driver_price", o.driverPrice);
        m.put("driver_return_order_price", o.returnPrice);
        m.put("car_time", o.carTime);
        m.put("create_time", o.created);
        m.put("booking_time", o.created);
        m.put("total_weight", money(weight));
        m.put("total_volume", money(volume));
        m.put("start_point", start);
        m.put("sub_order_quantity", String.valueOf(loads));       // shown as "N装货点"
        m.put("end_point_name", end);
        m.put("end_point_quantity", String.valueOf(unloads));
        return m;
    }

    /** OrdersDetailBean. */
    private Object detail(Order o) {
        Map<String, String> r = row(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.id);
        m.put("orderNumber", o.number);
        m.put("type", o.type);
        m.put("totalWeight", r.get("total_weight"));
        m.put("totalVolume", r.get("total_volume"));
        m.put("driverPrice", o.type == 3 ? o.returnPrice : o.driverPrice);
        m.put("carTime", o.carTime);
        List<Map<String, Object>> cargoInfo = new ArrayList<>();
        for (Cargo c : o.cargos) {
            Map<String, Object> ci = new LinkedHashMap<>();
            ci.put("goods", c.goods);
            ci.put("weight", c.weight);
            ci.put("volume", c.volume);
            List<Map<String, Object>> points = new ArrayList<>();
            for (Point p : c.points) {
                Map<String, Object> pi = new LinkedHashMap<>();
                pi.put("type", p.type);
                pi.put("addr", p.addr);
                points.add(pi);
            }
            ci.put("pointInfo", points);
            cargoInfo.add(ci);
        }
        m.put("cargoInfo", cargoInfo);
        return m;
    }

    /** List<OrderFlowBean>: every step but the last is done; the last is done only when the order finished. */
    private Object flows(Order o) {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < o.flows.size(); i++) {
            Flow f = o.flows.get(i);
            boolean last = i == o.flows.size() - 1;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("flow_id", f.id);
            m.put("status", String.valueOf(f.status));
            m.put("type", f.point == null ? "0" : f.point.type == 1 ? "1" : "2");   // 1 loading, 2 unloading
            m.put("addr", f.point == null ? "" : f.point.addr);
            m.put("order_sub_id", f.point == null ? "" : f.point.cargo.subId);
            m.put("order_cargo_id", f.point == null ? "" : f.point.cargo.cargoId);
            if (f.point != null) ends(m, f.point);
            m.put("time", f.time);
            m.put("operate", f.operate);
            m.put("picture", f.picture);
            m.put("sign_after_status", f.signAfter);
            m.put("abnormal_report_id", f.abnormalId);
            m.put("done", String.valueOf(!last || f.status == 9));
            out.add(m);
        }
        return out;
    }

    /** List<OrderPointDetailBean>: all points (classify "0", the map) or those still to serve ("1"). */
    private Object pointList(Order o, boolean open) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Cargo c : o.cargos) {
            for (Point p : c.points) {
                if (open && (p.done || p == o.current)) continue;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("order_id", o.id);
                m.put("order_sub_id", c.subId);
                m.put("order_cargo_id", c.cargoId);
                m.put("type", String.valueOf(p.type));
                m.put("weight", c.weight);
                m.put("volume", c.volume);
                m.put("cargo_notes", c.notes);
                m.put("is_loading", p.type == 1 ? "1" : "0");
                m.put("done", String.valueOf(p.done));
                ends(m, p);
                out.add(m);
            }
        }
        return out;
    }

    /** start_point* = the load point (this one, or its cargo's first), end_point* = the unload point (this, or the cargo's last). */
    private static void ends(Map<String, String> m, Point p) {
        Point start = p, end = p;
        for (Point q : p.cargo.points) {
            if (p.type != 1 && q.type == 1 && start == p) start = q;
            if (p.type == 1 && q.type != 1) end = q;
        }
        String[] keys = {"start_point", "end_point"};
        Point[] points = {start, end};
        for (int i = 0; i < 2; i++) {
            String k = keys[i];
            Point q = points[i];
            m.put(k, q.addr);
            m.put(k + "_latitude", String.valueOf(q.lat));
            m.put(k + "_longitude", String.valueOf(q.lng));
            m.put(k + "_name", q.contact);
            m.put(k + "_mobile", q.mobile);
        }
    }

    /* ----------------------------------------------- helpers ----------------------------------------------- */

    private Flow addFlow(Order o, int status, Point p, String operate) {
        Flow f = new Flow();
        f.id = p != null && p.flowId != null ? p.flowId : s.nextId();
        f.status = status;
        f.point = p;
        f.operate = operate;
        f.time = now();
        o.flows.add(f);
        return f;
    }

    private Order mine(String orderId, Driver d) {
        Order o = byId.get(orderId);
        if (o == null) throw refuse("订单不存在");
        if (!d.userId.equals(o.driverId)) throw refuse("不是您的订单");
        return o;
    }

    private static boolean allDone(Order o) {
        for (Cargo c : o.cargos) for (Point p : c.points) if (!p.done) return false;
        return true;
    }

    /** Finishes the order and credits the driver's price (the return-order price for 回头单) to the balance. */
    private void complete(Order o, Driver d) {
        o.completed = true;
        addFlow(o, 9, null, "订单已完成");
        String price = o.type == 3 ? o.returnPrice : o.driverPrice;
        d.balance = d.balance.add(new BigDecimal(price));
        d.income.add(new String[]{BackendServer.today(), price});
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString().trim();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw refuse("定位信息有误");
        }
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
