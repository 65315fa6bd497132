/*
 * Stand-in for the native feature-flag library "featureprobe" that the JNA binding in
 * com.featureprobe.mobile loads, for local runs and tests: the real library can't be had here.
 * The build compiles it with gcc into target/native/libfeatureprobe.so, and JNA finds it through
 * jna.library.path. It holds only the functions the binding's present classes reach, written
 * from their calls: URL builders and URLs, users, and the buffers strings cross the boundary in.
 *
 * Strings come as their UTF-8 bytes in a RustBuffer that the callee takes and frees. Each call
 * sets its status: 0 ok, 1 error and 2 panic, with the message in error_buf; these functions
 * have no error type, so a failure (a bad size, no memory) is a panic.
 */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int32_t capacity;
    int32_t len;
    uint8_t *data;
} RustBuffer;

typedef struct {
    int32_t len;
    const uint8_t *data;
} ForeignBytes;

typedef struct {
    int8_t code;
    RustBuffer error_buf;
} RustCallStatus;

typedef struct {
    char *remote_url;
} FPUrlBuilder;

typedef struct {
    char *url;
} FPUrl;

typedef struct Attribute {
    char *key;
    char *value;
    struct Attribute *next;
} Attribute;

typedef struct {
    Attribute *attributes;
    char *stable_rollout_key;
} FPUser;

static void ok(RustCallStatus *status) {
    status->code = 0;
}

static void panic(RustCallStatus *status, const char *message) {
    size_t len = strlen(message);
    status->code = 2;
    status->error_buf.data = malloc(len);
    status->error_buf.len = status->error_buf.capacity = status->error_buf.data ? (int32_t) len : 0;
    if (status->error_buf.data) {
        memcpy(status->error_buf.data, message, len);
    }
}

/* Takes a lowered string: a NUL-terminated copy of its bytes, and the buffer is freed. */
static char *take_string(RustBuffer buffer) {
    char *string = malloc((size_t) buffer.len + 1);
    if (string) {
        memcpy(string, buffer.data, (size_t) buffer.len);
        string[buffer.len] = '\0';
    }
    free(buffer.data);
    return string;
}

RustBuffer ffi_featureprobe_dbd9_rustbuffer_alloc(int32_t size, RustCallStatus *status) {
    RustBuffer buffer = {0, 0, NULL};
    /* One byte at least, so an empty string still has somewhere to be written. */
    if (size < 0 || !(buffer.data = malloc(size > 0 ? (size_t) size : 1))) {
        panic(status, "rustbuffer_alloc: no buffer of that size");
        return buffer;
    }
    buffer.capacity = buffer.len = size;
    ok(status);
    return buffer;
}

void ffi_featureprobe_dbd9_rustbuffer_free(RustBuffer buffer, RustCallStatus *status) {
    free(buffer.data);
    ok(status);
}

RustBuffer ffi_featureprobe_dbd9_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *status) {
    RustBuffer buffer = ffi_featureprobe_dbd9_rustbuffer_alloc(bytes.len, status);
    if (status->code == 0 && bytes.len > 0) {
        memcpy(buffer.data, bytes.data, (size_t) bytes.len);
    }
    return buffer;
}

RustBuffer ffi_featureprobe_dbd9_rustbuffer_reserve(RustBuffer buffer, int32_t additional, RustCallStatus *status) {
    uint8_t *data;
    if (additional < 0 || buffer.len > INT32_MAX - additional) {
        panic(status, "rustbuffer_reserve: no buffer of that size");
        return buffer;
    }
    if (buffer.len + additional > buffer.capacity) {
        if (!(data = realloc(buffer.data, (size_t) (buffer.len + additional)))) {
            panic(status, "rustbuffer_reserve: out of memory");
            return buffer;
        }
        buffer.data = data;
        buffer.capacity = buffer.len + additional;
    }
    ok(status);
    return buffer;
}

FPUrlBuilder *featureprobe_dbd9_FPUrlBuilder_new(RustBuffer remote_url, RustCallStatus *status) {
    FPUrlBuilder *builder = malloc(sizeof *builder);
    char *url = take_string(remote_url);
    if (!builder || !url) {
        free(builder);
        free(url);
        panic(status, "FPUrlBuilder_new: out of memory");
        return NULL;
    }
    builder->remote_url = url;
    ok(status);
    return builder;
}

/* A usable remote URL is http or https with a non-empty host. */
static int usable(const char *url) {
    const char *rest = strncmp(url, "http://", 7) == 0 ? url + 7 : strncmp(url, "https://", 8) == 0 ? url + 8 : NULL;
    return rest && strcspn(rest, ":/?#") > 0;
}

/* An optional URL: tag byte 0 for none, or 1 followed by the URL object's pointer. */
RustBuffer featureprobe_dbd9_FPUrlBuilder_build(FPUrlBuilder *builder, RustCallStatus *status) {
    FPUrl *url = NULL;
    RustBuffer buffer = ffi_featureprobe_dbd9_rustbuffer_alloc(1 + sizeof url, status);
    if (status->code != 0) {
        return buffer;
    }
    if (usable(builder->remote_url)) {
        if (!(url = malloc(sizeof *url)) || !(url->url = strdup(builder->remote_url))) {
            free(url);
            free(buffer.data);
            panic(status, "FPUrlBuilder_build: out of memory");
            return (RustBuffer) {0, 0, NULL};
        }
    }
    buffer.data[0] = url != NULL;
    memcpy(buffer.data + 1, &url, sizeof url);
    buffer.len = url ? 1 + sizeof url : 1;
    return buffer;
}

FPUser *featureprobe_dbd9_FPUser_new(RustCallStatus *status) {
    FPUser *user = calloc(1, sizeof *user);
    if (!user) {
        panic(status, "FPUser_new: out of memory");
        return NULL;
    }
    ok(status);
    return user;
}

/* Sets an attribute, replacing the value of a key the user already has. */
void featureprobe_dbd9_FPUser_with(FPUser *user, RustBuffer key, RustBuffer value, RustCallStatus *status) {
    char *k = take_string(key), *v = take_string(value);
    Attribute *attribute = user->attributes;
    while (attribute && k && strcmp(attribute->key, k) != 0) {
        attribute = attribute->next;
    }
    if (!k || !v || (!attribute && !(attribute = calloc(1, sizeof *attribute)))) {
        free(k);
        free(v);
        panic(status, "FPUser_with: out of memory");
        return;
    }
    if (attribute->key) {
        free(k);
        free(attribute->value);
    } else {
        attribute->key = k;
        attribute->next = user->attributes;
        user->attributes = attribute;
    }
    attribute->value = v;
    ok(status);
}

void featureprobe_dbd9_FPUser_stable_rollout(FPUser *user, RustBuffer key, RustCallStatus *status) {
    char *k = take_string(key);
    if (!k) {
        panic(status, "FPUser_stable_rollout: out of memory");
        return;
    }
    free(user->stable_rollout_key);
    user->stable_rollout_key = k;
    ok(status);
}

void ffi_featureprobe_dbd9_FPUrlBuilder_object_free(FPUrlBuilder *builder, RustCallStatus *status) {
    if (builder) {
        free(builder->remote_url);
    }
    free(builder);
    ok(status);
}

void ffi_featureprobe_dbd9_FPUrl_object_free(FPUrl *url, RustCallStatus *status) {
    if (url) {
        free(url->url);
    }
    free(url);
    ok(status);
}

void ffi_featureprobe_dbd9_FPUser_object_free(FPUser *user, RustCallStatus *status) {
    Attribute *attribute = user ? user->attributes : NULL, *next;
    for (; attribute; attribute = next) {
        next = attribute->next;
        free(attribute->key);
        free(attribute->value);
        free(attribute);
    }
    if (user) {
        free(user->stable_rollout_key);
    }
    free(user);
    ok(status);
}
