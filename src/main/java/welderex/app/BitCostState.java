package welderex.app;

/**
 * An immutable encoding state: the chain of emitted nodes, the current mode, the number of
 * bytes in the pending binary shift and the total bit cost.
 */
public final class BitCostState {
  /**
   * Starting state: the root node, mode 0, no pending shift bytes and zero bits.
   */
  public static final BitCostState EMPTY = new BitCostState(Node.ROOT, 0, 0, 0);

  /** Bit count of cost so far. */
  public final int bits;
  
  /** The last emitted node of this state's chain. */
  public final Node node;

  /** The current mode. */
  public final int mode;

  /** Number of bytes in the pending binary shift. */
  public final int bytes;

  public BitCostState(Node prev, int mode, int bytes, int bits) {
    this.node = prev;
    this.mode = mode;
    this.bytes = bytes;
    this.bits = bits;
  }

  /**
   * @return a new {@link BitCostState} with one more byte in the binary shift, leaving modes 4
   *   and 2 first; the shift is closed at {@code bit + 1} once it reaches its maximum length.
   */
  public BitCostState withTransition(int bit) {
    var mode = this.mode;
    var node = this.node;
    var bits = this.bits;
    if (mode == 4 || mode == 2) {
      // Leave the current mode before the binary shift starts.
      final var f = Tables.transitionCosts[mode][0];
      mode = 0;
      node = new Segment2(node, f & 0xffff, f >> 16);
      bits += f >> 16;
    }
    // Bit cost of this byte: 18 for the first and the 32nd byte, 9 for the 63rd, and 8 for every
    // other.
    final var bytes1 = bytes != 0 && bytes != 31 ? (bytes == 62 ? 9 : 8) : 18;
    final var newState = new BitCostState(node, mode, bytes + 1, bits + bytes1);
    // Close the shift once it reaches its maximum length.
    return newState.bytes == 2078 ? newState.closeRun(bit + 1) : newState;
  }

  /**
   * @return a new state with a zero byte count, the pending bytes stored in a {@link RepeatSegment}.
   *   
   * @param end the end (exclusive) position of the binary shift.
   */
  public BitCostState closeRun(int end) {
    if (bytes == 0)
      return this;
    // The run covers the last bytes positions before end; for example, end 10 with bytes 3 starts
    // at 7.
    var node = new RepeatSegment(this.node, end - bytes, bytes);
    return new BitCostState(node, mode, 0, bits);
  }

  /**
   * @return whether this state, after switching to the mode of {@code other}, costs no more
   *   bits than {@code other}.
   */
  public boolean fitsWithin(BitCostState other) {
    // The mode-switch bit length is added first, so states in different modes compare on equal
    // terms.
    var result = bits + (Tables.transitionCosts[mode][other.mode] >> 16);
    final var updateBS = other.bytes;
    if (updateBS > 0) {
      final var selfBS = bytes;
      // Starting a new binary shift, or continuing a longer one, costs extra.
	  if (selfBS == 0 || selfBS > updateBS) {
        result += 10; // Switch cost
      }
    }
    return result <= other.bits;
  }
  
  /**
   * @param bit the mode to latch to
   * @param idx the value to append
   * 
   * @return a new {@link BitCostState} that latches to mode {@code bit} and appends {@code idx}.
   */
  public final BitCostState addLiteral(int bit,
      int idx) {
    int bits = this.bits;
    var node = this.node;
    var mode = this.mode;
    // Nothing is emitted when the state is already in the target mode.
    if (bit != mode) {
      var f = Tables.transitionCosts[mode][bit];
      node = new Segment2(node, f & 0xffff, f >> 16);
      bits += f >> 16;
    }
    // Mode 2 uses 4-bit values and every other mode uses 5-bit values.
    final var count = (bit == 2 ? 4 : 5);
    node = new Segment2(node, idx, count);
    final var result = new BitCostState(node, bit, 0, bits + count);
    return result;
  }

  /**
   * @param bit the mode to shift to
   * @param idx the value to append
   * 
   * @return a new {@link BitCostState} that shifts to mode {@code bit} for the value
   *   {@code idx} and stays in the current mode.
   */
  public final BitCostState addMatch(int bit,
      int idx) {
    final var mode = this.mode;
    // The width follows the current mode, because the shift does not change it; pending shift
    // bytes are dropped to 0.
    final var count = (mode == 2 ? 4 : 5);
    final var code = Tables.codes[mode][bit];
    final var node0 = new Segment2(node, code, count);
    final var node1 = new Segment2(node0, idx, 5);
    final var result = new BitCostState(node1, mode, 0, bits + count + 5);
    return result;
  }

  @Override
  public String toString() {
    return String.format("%s bits=%d bytes=%d", Tables.modeNames[mode], bits, bytes);
  }
}
