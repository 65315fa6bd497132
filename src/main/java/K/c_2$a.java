package K;

import e6.m_2;
import e6.n_2;

import java.io.File;

/**
 * Produces the file and checks that its extension matches the one required by {@link h_2}.
 */
final class c_2$a extends n_2 implements d6.a_2 {
    final d6.a_2 val$n;

    c_2$a(d6.a_2 produceFile) {
        super(0);
        this.val$n = produceFile;
    }

    @Override
    public final File invoke() {
        // Calls the supplied producer on every invocation.
        File f = (File)val$n.invoke();
        String str = b6.b_2.d(f);
        h_2 prefFile = h_2.a;
        // Throws IllegalStateException when the extension differs from the one h_2.a requires; the
        // file is otherwise returned as is.
        if (!m_2.a(str, prefFile.f())) {
            throw new IllegalStateException(("File extension for file: " + f + " does not match required extension for Preferences file: " + prefFile.f()).toString());
        }
        return f;
    }
}
