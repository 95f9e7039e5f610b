package stub.backend;

// SKELETON: to be written
class OrdersApi {
    static void register(Backend b) {
    }
}
