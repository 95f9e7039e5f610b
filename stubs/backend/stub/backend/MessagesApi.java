package stub.backend;

// SKELETON: to be written
class MessagesApi {
    static void register(Backend b) {
    }
}
