/*
 * Stand-in for the cable operators' PHP web services, which cannot be had here: a JDK HttpServer
 * that answers every service the app calls from its own data in memory, looking things up and
 * storing changes for real while it runs. The app's requests reach it as their proxy: plain ones
 * through http.proxyHost and http.proxyPort, so each request line holds the absolute URL, and
 * https ones through https.proxyHost and https.proxyPort, a tunnel to its TLS side, which shows a
 * certificate made for the lookup host on first start and trusted by the JVM's https connections.
 * The lookup host answers operator_info.php over https only, and each operator's base URL its own
 * customers' services.
 */
package webservices;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class WebServices {
    public static final String LOOKUP_URL = "https://api.example/webservices/";
    static final String[] CATEGORIES = {"No Signal", "Billing", "Set Top Box", "Other"};

    /** A customer: the fields the services return, the credentials, and the histories. */
    public static class Customer {
        public final Map<String, String> details = new LinkedHashMap<>();
        public final List<Map<String, String>> complaints = new ArrayList<>();
        public final List<Map<String, String>> payments = new ArrayList<>();
        String email, pwd;
    }

    final Map<String, String> operatorUrls = new HashMap<>();
    final Map<String, Map<String, Customer>> customersByUrl = new HashMap<>();
    int nextTicket = 1001;
    static SSLContext tls;
    HttpServer server;
    HttpsServer tlsServer;
    ServerSocket tunnel;

    public WebServices() {
        Customer ravi = addCustomer("OP100", "http://op100.example/webservices/", "7", "Ravi", "UCN7001", "ravi@example.com", "ravi123", "9876543210");
        addComplaint(ravi, "0", CATEGORIES[0], "No picture on channel 5");
        addComplaint(ravi, "1", CATEGORIES[1], "Charged twice");
        addComplaint(ravi, "2", CATEGORIES[2], "Remote not pairing");
        addPayment(ravi, "2026-10-01", "350.00", "INV-7001");
        addPayment(ravi, "2026-11-01", "350.00", "INV-7002");
        addCustomer("OP100", "http://op100.example/webservices/", "8", "Meena", "UCN7002", "meena@example.com", "meena123", "9123456780");
        Customer arun = addCustomer("OP200", "http://op200.example/cable/", "7", "Arun", "UCN9001", "arun@example.com", "arun123", "9988776655");
        addComplaint(arun, "0", CATEGORIES[3], "Technician did not visit");
        addPayment(arun, "2026-11-05", "420.50", "INV-9001");
    }

    Customer addCustomer(String opCode, String url, String custId, String name, String customerNo, String email, String pwd, String mobile) {
        operatorUrls.put(opCode, url);
        Customer customer = new Customer();
        customer.details.put("cust_id", custId);
        customer.details.put("first_name", name);
        customer.details.put("custom_customer_no", customerNo);
        customer.details.put("addr1", "12 Main Road");
        customer.details.put("addr2", "Ward " + custId);
        customer.details.put("addr3", "Chennai");
        customer.details.put("mobile_no", mobile);
        customer.email = email;
        customer.pwd = pwd;
        customersByUrl.computeIfAbsent(url, u -> new LinkedHashMap<>()).put(custId, customer);
        return customer;
    }

    String addComplaint(Customer customer, String status, String category, String complaint) {
        String ticket = "T" + nextTicket++;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("comp_ticketno", ticket);
        row.put("comp_status", status);
        row.put("category", category);
        row.put("complaint", complaint);
        row.put("remarks", status.equals("0") ? "" : "Attended");
        row.put("created_date", LocalDate.now().toString());
        customer.complaints.add(row);
        return ticket;
    }

    void addPayment(Customer customer, String date, String amount, String invoice) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("dateCreated", date);
        row.put("amount_paid", amount);
        row.put("invoice", invoice);
        customer.payments.add(row);
    }

    public Customer customer(String opCode, String custId) {
        return customersByUrl.get(operatorUrls.get(opCode)).get(custId);
    }

    /** Starts on free loopback ports and makes them the JVM's HTTP and HTTPS proxies. */
    public WebServices start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tlsServer.createContext("/", this::handle);
        tlsServer.start();
        tunnel = new ServerSocket(0, 50, server.getAddress().getAddress());
        Thread connects = new Thread(this::tunnel);
        connects.setDaemon(true);
        connects.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        return this;
    }

    /** The TLS side's key and trust, from a certificate for the lookup host that keytool makes. */
    static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            File store = File.createTempFile("webservices", ".p12");
            store.delete();
            store.deleteOnExit();
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-alias", "webservices", "-dname", "CN=api.example",
                    "-ext", "SAN=dns:api.example", "-validity", "7", "-keystore", store.getPath(), "-storetype", "PKCS12",
                    "-storepass", "webservices").inheritIO().start().waitFor();
            KeyStore keys = KeyStore.getInstance(store, "webservices".toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, "webservices".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        }
        return tls;
    }

    /** Answers each proxy CONNECT by joining the connection to the TLS side. */
    void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                String head = "";
                for (int c; !head.endsWith("\r\n\r\n") && (c = client.getInputStream().read()) != -1; ) {
                    head += (char) c;
                }
                Socket tlsSide = new Socket(tunnel.getInetAddress(), tlsServer.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                pipe(client, tlsSide);
                pipe(tlsSide, client);
            } catch (IOException closed) {
                // stop() closed the tunnel
            }
        }
    }

    static void pipe(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try (from; to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException ended) {
                // one side closed the connection
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    public void stop() throws IOException {
        server.stop(0);
        tlsServer.stop(0);
        tunnel.close();
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String url = (exchange instanceof HttpsExchange ? "https://" + exchange.getRequestHeaders().getFirst("Host")
                : uri.getScheme() + "://" + uri.getAuthority()) + uri.getPath();
        String base = url.substring(0, url.lastIndexOf('/') + 1);
        String service = url.substring(base.length());
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        Map<String, Object> reply = null;
        if (base.equals(LOOKUP_URL) && service.equals("operator_info.php")) {
            String opUrl = operatorUrls.get(query.get("op_code"));
            if (opUrl != null) {
                reply = Map.of("0", Map.of("op_url", opUrl));
            }
        } else if (customersByUrl.containsKey(base)) {
            reply = answer(customersByUrl.get(base), service, query);
        }
        byte[] body = reply == null ? "Not Found".getBytes() : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    Map<String, Object> answer(Map<String, Customer> customers, String service, Map<String, String> query) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", "failure");
        reply.put("text", "No Data Found");
        Customer customer = customers.get(query.get("cust_id"));
        List<Map<String, String>> rows = new ArrayList<>();
        switch (service) {
            case "get_comp_cat.php":
                for (int i = 0; i < CATEGORIES.length; i++) {
                    rows.add(Map.of("id", String.valueOf(i + 1), "category", CATEGORIES[i]));
                }
                break;
            case "customer_login.php":
                reply.put("text", "Invalid Email or Password");
                for (Customer c : customers.values()) {
                    if (c.email.equals(query.get("email")) && c.pwd.equals(query.get("pwd"))) {
                        rows.add(c.details);
                    }
                }
                break;
            case "customer_complaints_details.php":
                for (Map<String, String> complaint : customer == null ? List.<Map<String, String>>of() : customer.complaints) {
                    Map<String, String> row = new LinkedHashMap<>(customer.details);
                    row.putAll(complaint);
                    rows.add(row);
                }
                break;
            case "customer_payment_details.php":
                if (customer != null) {
                    rows.addAll(customer.payments);
                }
                break;
            case "customer_complaints_add.php":
                String category = query.getOrDefault("comp_cat", "");
                String complaint = query.getOrDefault("complaint", "").trim();
                if (customer != null && category.matches("[1-" + CATEGORIES.length + "]") && !complaint.isEmpty()) {
                    String ticket = addComplaint(customer, "0", CATEGORIES[Integer.parseInt(category) - 1], complaint);
                    return Map.of("message", "Complaint registered, Ticket No " + ticket, "text", ticket);
                }
                return reply;
            case "customer_update_details.php":
                String mobile = query.getOrDefault("mobile", "");
                if (customer != null && mobile.matches("[0-9]{10}")) {
                    customer.details.put("mobile_no", mobile);
                    return Map.of("message", "success", "text", "Mobile Number Updated Successfully");
                }
                reply.put("text", "Invalid Mobile Number");
                return reply;
            default:
                return null;
        }
        if (!rows.isEmpty()) {
            reply.put("message", "success");
            reply.put("text", "Data Found");
            for (int i = 0; i < rows.size(); i++) {
                reply.put(String.valueOf(i), rows.get(i));
            }
        }
        return reply;
    }
}
