package stub.backend;

// SKELETON: to be written
class ProfileApi {
    static void register(Backend b) {
    }
}
