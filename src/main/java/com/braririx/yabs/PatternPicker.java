/*
 * Returns pool values driven by a pattern, reading one symbol or more per call. 'A' to 'F' return
 * entries 0 to 5, and a digit n from 1 to 6 deals the next n symbols in random order without
 * repeats. '*' turns the rest of the pattern into a set that every later call draws from at
 * random. Read position and buffer persist between calls, and configure resets them.
 */
package com.braririx.yabs;

class PatternPicker
{
    /**
     * Null sends every call to the random fallback.
     */
    private String pattern;
    private int pos;
    private int shuffleLeft;
    private int repeatLeft;
    private int lastIndex;
    private final char[] buffer;
    private final int[] values;

    public PatternPicker(final int size)
    {
        this.buffer = new char[6];
        this.values = new int[size];
    }

    // Reads symbols from the pattern; '.' or an exhausted pattern falls back to a random value unlike the last one.
    public int next()
    {
        if (this.pattern != null)
        {
            scan:
            while (this.pos < this.pattern.length() || this.shuffleLeft > 0 || this.repeatLeft > 0)
            {
                int symbol;
                if (this.shuffleLeft > 0)
                {
                    final int i = MathUtil.random.nextInt(this.shuffleLeft);
                    --this.shuffleLeft;
                    symbol = this.buffer[i];
                    this.buffer[i] = this.buffer[this.shuffleLeft];
                }
                else if (this.repeatLeft > 0)
                {
                    final int i = MathUtil.random.nextInt(this.repeatLeft);
                    symbol = this.buffer[i];
                }
                else
                {
                    symbol = this.pattern.charAt(this.pos++);
                }
                switch (symbol)
                {
                    // '.' consumes one position and returns one random value, and the next call
                    // resumes after it.
                    case 46:
                    {
                        break scan;
                    }
                    case 42:
                    {
                        // The tail must fit the six-character buffer. repeatLeft never drops, so
                        // after "A*BC" every call returns entry 1 or 2 at random.
                        this.repeatLeft = this.pattern.length() - this.pos;
                        this.pattern.getChars(this.pos, this.pos + this.repeatLeft, this.buffer, 0);
                        this.pos += this.repeatLeft;
                        continue;
                    }
                    default:
                    {
                        if (symbol >= 49 && symbol <= 54)
                        {
                            // The digit must be followed by at least that many characters: "2BA"
                            // gives entries 1 and 0 in random order over two calls.
                            this.shuffleLeft = symbol - 48;
                            this.pattern.getChars(this.pos, this.pos + this.shuffleLeft, this.buffer, 0);
                            this.pos += this.shuffleLeft;
                            continue;
                        } else if (symbol >= 65 && symbol <= 70)
                        {
                            return this.values[symbol - 65];
                        }
                    }
                }
            }
        }
        // lastIndex changes only here, so two fallbacks in a row never repeat an index, and
        // repeated fallbacks need at least two values.
        while (true)
        {
            final int i = MathUtil.random.nextInt(this.values.length);
            if (i != this.lastIndex)
            {
                this.lastIndex = i;
                return this.values[i];
            }
        }
    }

    public void configure(final int[] pool, final String pattern)
    {
        // pool must hold at least size entries, and only the first size are copied.
        System.arraycopy(pool, 0, this.values, 0, this.values.length);
        this.pattern = pattern;
        this.pos = 0;
        this.shuffleLeft = 0;
        this.repeatLeft = 0;
        this.lastIndex = -1;
    }
}
