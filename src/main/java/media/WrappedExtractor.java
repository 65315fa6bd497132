package media;

import V.s_2;

import Y.D_2;

import c1.J_2;

import java.io.IOException;

import w0.L_2;
import w0.r_2;
import w0.t_2;

public final class WrappedExtractor implements Extractor {
    final r_2 extractor;
    private final s_2 format;
    private final D_2 trackOutput;
    private final T0.s_2.a_2 dataSourceFactory;
    private final boolean flag;
    /**
     * One holder is shared by every instance and passed to each sniff call; its contents are never
     * read here.
     */
    private static final L_2 LAST_POSITION_HOLDER = new L_2();

    WrappedExtractor(
            r_2 extractor,
            s_2 format,
            D_2 trackOutput,
            T0.s_2.a_2 dataSourceFactory,
            boolean flag) {
        this.extractor = extractor;
        this.format = format;
        this.trackOutput = trackOutput;
        this.dataSourceFactory = dataSourceFactory;
        this.flag = flag;
    }

    @Override
    public boolean sniff(w0.s_2 input) throws IOException {
        // Only a result of 0 counts as a match; any other value reports false.
        return extractor.h(input, LAST_POSITION_HOLDER) == 0;
    }

    @Override
    public void init(t_2 output) {
        extractor.d(output);
    }

    @Override
    public void seek() {
        extractor.c(0, 0);
    }

    @Override
    public boolean isPackedAudio() {
        // Classifies by the object e() returns, not by the outer extractor, so a wrapper is judged
        // by what it exposes.
        r_2 current = extractor.e();
        return current instanceof c1.h_2
                || current instanceof c1.b_2
                || current instanceof c1.e_2
                || current instanceof P0.f_2;
    }

    @Override
    public boolean isMp4() {
        r_2 current = extractor.e();
        return current instanceof J_2 || current instanceof Q0.h_2;
    }

    @Override
    public Extractor recreate() {
        // Per the message below, recreation is only for unwrapped, non-MP4 extractors: e() must
        // return the extractor itself.
        Y.a_2.g(!isMp4());
        Y.a_2.h(
                extractor.e() == extractor,
                "Can't recreate wrapped extractors. Outer type: " + extractor.getClass());
        r_2 current = extractor;
        r_2 next;
        // FormatExtractor is rebuilt from the stored format's d field and collaborators, and the
        // others need no arguments; any other type throws IllegalStateException.
        if (current instanceof FormatExtractor) {
            next = new FormatExtractor(format.d, trackOutput, dataSourceFactory, flag);
        } else if (current instanceof c1.h_2) {
            next = new c1.h_2();
        } else if (current instanceof c1.b_2) {
            next = new c1.b_2();
        } else if (current instanceof c1.e_2) {
            next = new c1.e_2();
        } else {
            if (!(current instanceof P0.f_2)) {
                throw new IllegalStateException(
                        "Unexpected extractor type for recreation: "
                                + extractor.getClass().getSimpleName());
            }
            next = new P0.f_2();
        }

        // The new wrapper shares format, track output, factory and flag with this one.
        return new WrappedExtractor(next, format, trackOutput, dataSourceFactory, flag);
    }
}
