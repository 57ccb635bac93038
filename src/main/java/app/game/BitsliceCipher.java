/*
 * Updates a set of fields on a shared zzal object in place through one long, fixed run of AND, OR,
 * XOR and AND-NOT steps, with no loops, branches, shifts or arithmetic. The object is fixed at
 * construction and the field holding it is final, so every transform call reads and rewrites that
 * same object. Each call continues from whatever the previous call left in those fields. Nothing
 * is returned, so the result of a call exists only as the field values afterwards. The steps must
 * run in the written order: many fields are read, overwritten and then read again with their new
 * value within the same call.
 */
package app.game;

import com.google.android.gms.internal.zzal;

/**
 * Applies a fixed boolean network to the bit-sliced fields of the shared state.
 * The byte arrays passed to {@link #transform} are not read or written.
 */
public final class BitsliceCipher implements app.game.BlockTransform
{
    /**
     * Set once by the private constructor and never reassigned, so transform always works on the
     * object given at construction. It is package-private, so other code in app.game can reach the
     * same object. Its fields are both the input and the output of transform.
     */
    final com.google.android.gms.internal.zzal state;

    /**
     * Stores the reference as given, with no null check. A null here only surfaces as a
     * NullPointerException on the first field access inside transform.
     */
    private BitsliceCipher(
            final com.google.android.gms.internal.zzal zzal)
    {
        state = zzal;
    }

    /**
     * The token is accepted but neither stored nor read. Construction goes entirely through the
     * private constructor, so the two constructors leave the object in the same state.
     */
    public BitsliceCipher(
            final zzal zzal,
            final app.game.ConstructionToken token)
    {
        this(zzal);
    }

    /**
     * Runs the whole network once per call in constant time. The field values on exit depend only
     * on the field values at entry.
     */
    @Override
    public void transform(
            final byte[] i,
            final byte[] o)
    {
        // ce absorbs the entry values of bq and z. After this step the entry value of bq is no
        // longer needed, which is why bq can be reused further down.
        this.state.ce ^= this.state.bq ^ this.state.z;

        this.state.bS ^= this.state.ce;

        // br becomes (br & z) ^ bU, using the entry value of bU. bU is replaced two lines later,
        // so these two steps must stay ahead of that.
        this.state.br &= this.state.z;
        this.state.br ^= this.state.bU;

        // bU and ce are rebuilt from b, ad and N. The new ce already depends on the new bU, so
        // swapping these two lines would change every later step that reads ce.
        this.state.bU = this.state.b ^ this.state.ad;
        this.state.ce = this.state.N ^ this.state.bU;

        // OR followed by XOR with bU leaves N & ~bU. For N=1, bU=0 the OR gives 1 and the XOR
        // keeps it. For N=1, bU=1 the OR gives 1 and the XOR clears it. av takes that value.
        this.state.bq = this.state.N | this.state.bU;
        this.state.bq ^= this.state.bU;
        this.state.av ^= this.state.bq;
        // N | bU is computed again because bq was just consumed. The chain then gives ((N | bU) &
        // ~al) ^ bZ, with bZ still at its entry value, and folds it into bP.
        this.state.bq = this.state.N | this.state.bU;
        this.state.bq &= ~this.state.al;
        this.state.bq ^= this.state.bZ;
        this.state.bP ^= this.state.bq;

        // Builds ((((b & ~N) ^ ad) | al) ^ bI) | V, with bI at its entry value, and then XORs in
        // av as updated just above. av is overwritten right after, so this read must come first.
        this.state.bq = this.state.b & ~this.state.N;
        this.state.bq ^= this.state.ad;
        this.state.bq |= this.state.al;
        this.state.bq ^= this.state.bI;
        this.state.bq |= this.state.V;
        this.state.bq ^= this.state.av;

        // av becomes (al & ~(((b ^ r) & z) ^ bR)) ^ br. br is the value set at the start of this
        // call; bR is still the entry value and is replaced shortly after by ad & b.
        this.state.av = this.state.b ^ this.state.r;
        this.state.av &= this.state.z;
        this.state.av ^= this.state.bR;
        this.state.av = this.state.al & ~this.state.av;
        this.state.av ^= this.state.br;
        // aV is folded into A, and aV is then rebuilt from the new A as A & ~Q, with av set to Q |
        // A alongside. For A=1, Q=0 both come out 1. For A=0, Q=0 both are 0.
        this.state.aV ^= this.state.av;
        this.state.A ^= this.state.aV;
        this.state.aV = this.state.A & ~this.state.Q;
        this.state.av = this.state.Q | this.state.A;
        // bR = ad & b stays unchanged through the next several reads. Further down, ad & ~bR turns
        // it into ad & ~b.
        this.state.bR = this.state.ad & this.state.b;
        this.state.bI = this.state.bR & this.state.al;
        this.state.bI ^= this.state.bL;
        // bI = ((bR & al) ^ bL) & ~V uses the entry value of bL, which is not assigned until later
        // in the call.
        this.state.bI &= ~this.state.V;
        this.state.bF ^= this.state.bR;
        this.state.as ^= this.state.bF;
        this.state.as |= this.state.V;
        this.state.bF = this.state.bR & ~this.state.N;
        this.state.bF ^= this.state.bU;
        this.state.bF |= this.state.al;
        this.state.bF ^= this.state.ce;
        // aH becomes ((aH ^ bF) | F) ^ au and is then folded into ag. au still holds its entry
        // value here; it is overwritten two steps later with A & ~ag.
        this.state.aH ^= this.state.bF;
        this.state.aH |= this.state.F;
        this.state.aH ^= this.state.au;
        this.state.ag ^= this.state.aH;

        // Both products use the ag just updated, so they must follow the XOR into ag.
        this.state.aH = this.state.Q & ~this.state.ag;
        this.state.au = this.state.A & ~this.state.ag;

        this.state.bF = this.state.N | this.state.bR;
        this.state.bF ^= this.state.aN;

        // (bR & ~N) ^ bR equals bR & N. With bR=1, N=1 the first term is 0 and the XOR leaves 1.
        // With bR=1, N=0 the first term is 1 and the XOR gives 0.
        this.state.aN = this.state.bR & ~this.state.N;
        this.state.aN ^= this.state.bR;
        this.state.bU = this.state.aN & ~this.state.al;
        this.state.bU ^= this.state.aL;

        this.state.bI ^= this.state.bU;
        this.state.bI |= this.state.F;
        this.state.bI ^= this.state.bq;
        // ai is updated here. Together with g, M and o, it drives the long run of products that
        // follows.
        this.state.ai ^= this.state.bI;

        // bI starts as g & ai. Later it takes bh and is gated by o before being extended with bG.
        this.state.bI = this.state.g & this.state.ai;
        this.state.bq = this.state.g & ~this.state.ai;
        this.state.bq &= this.state.o;
        this.state.bq ^= this.state.ai;
        this.state.bh ^= this.state.ai;
        this.state.bU = this.state.ai & ~this.state.M;
        // aL and bU both take g & ai & ~M. bU alone is then extended with ai, folded into cf, and
        // reshaped through o.
        this.state.aL = this.state.g & this.state.bU;
        this.state.bU = this.state.g & this.state.bU;
        this.state.bU ^= this.state.ai;
        this.state.cf ^= this.state.bU;
        this.state.bU &= ~this.state.o;
        this.state.bU ^= this.state.ai;

        this.state.bL = this.state.M & ~this.state.ai;
        // With bL = M & ~ai, (g & bL) ^ bL equals bL & ~g, which is then cleared where o is set.
        // For example, M=1, ai=0, g=0, o=0 gives bL=1 and bZ=1.
        this.state.bZ = this.state.g & this.state.bL;
        this.state.bZ ^= this.state.bL;
        this.state.bZ &= ~this.state.o;
        // bL becomes (o & ~(g & M & ~ai)) ^ bh, where bh still holds its entry value XOR ai. bh is
        // replaced by M | ai on the next step.
        this.state.bL = this.state.g & this.state.bL;
        this.state.bL = this.state.o & ~this.state.bL;
        this.state.bL ^= this.state.bh;
        this.state.bh = this.state.M | this.state.ai;

        // bc = g & ~(M | ai) is held until the E-gated steps below, where it is folded into bh.
        this.state.bc = this.state.g & ~this.state.bh;
        this.state.bI ^= this.state.bh;
        this.state.bI = this.state.o & ~this.state.bI;

        // With bh = M | ai, bh & ~ai reduces to M & ~ai. So bC = (g & ~(M & ~ai)) ^ (M | ai).
        this.state.bC = this.state.bh & ~this.state.ai;
        this.state.bC = this.state.g & ~this.state.bC;
        this.state.bC ^= this.state.bh;

        // From here bh holds M & ai. The following XORs and the later bh & ~E step depend on that
        // value, not on the earlier ones.
        this.state.bh = this.state.M & this.state.ai;
        this.state.aT = this.state.bh ^ this.state.g;
        this.state.aT |= this.state.o;
        // be = ai & ~bh reduces to ai & ~M. The entry value of cd is read by bg and aO before cd
        // is overwritten with M ^ ai.
        this.state.be = this.state.ai & ~this.state.bh;
        this.state.bg = this.state.g & ~this.state.be;
        this.state.ao = this.state.bg & this.state.o;
        this.state.bg |= this.state.o;
        this.state.bg ^= this.state.cd;
        this.state.be = this.state.g & ~this.state.be;
        this.state.be ^= this.state.bh;
        this.state.aT ^= this.state.be;
        this.state.aO ^= this.state.bh;
        this.state.aO &= this.state.o;
        this.state.aO ^= this.state.cd;
        this.state.cd = this.state.M ^ this.state.ai;
        this.state.bG = this.state.g & ~this.state.cd;
        this.state.bG ^= this.state.bh;
        this.state.bI ^= this.state.bG;
        this.state.cd ^= this.state.g;
        this.state.ao ^= this.state.cd;

        // cb becomes ((((cb ^ aN) | V) ^ bf) & ~F) ^ bP. Here aN is the bR & N value from above,
        // bf is still at its entry value, and bP is the value updated earlier. k absorbs the
        // result.
        this.state.cb ^= this.state.aN;
        this.state.cb |= this.state.V;
        this.state.cb ^= this.state.bf;
        this.state.cb &= ~this.state.F;
        this.state.cb ^= this.state.bP;
        this.state.k ^= this.state.cb;

        // bR still holds ad & b, so ad & ~bR equals ad & ~b. For ad=1, b=0 it is 1; for ad=1, b=1
        // it is 0.
        this.state.bR = this.state.ad & ~this.state.bR;
        this.state.bR |= this.state.N;
        this.state.bR ^= this.state.bY;
        this.state.bY = this.state.al & ~this.state.bR;
        this.state.bY ^= this.state.ce;
        this.state.am ^= this.state.bY;
        this.state.bR &= ~this.state.al;
        this.state.bR ^= this.state.bF;
        this.state.as ^= this.state.bR;
        this.state.as &= ~this.state.F;
        this.state.as ^= this.state.am;
        this.state.i ^= this.state.as;

        // Splits i against G. as, and later bP, get i & ~G; am, bY and cb get i & G. bR and bF
        // both get am & ~y. These copies are then changed along separate paths.
        this.state.as = this.state.i & ~this.state.G;
        this.state.am = this.state.i & this.state.G;
        this.state.bR = this.state.am & ~this.state.y;
        this.state.bF = this.state.am & ~this.state.y;

        this.state.bY = this.state.i & this.state.G;
        // (i & ~G) ^ G equals i | G because the two terms never share a set bit. For i=1, G=0 it
        // is 1; for i=0, G=1 it is 1; for i=0, G=0 it is 0.
        this.state.ce = this.state.i & ~this.state.G;
        this.state.ce ^= this.state.G;

        this.state.cb = this.state.i & this.state.G;
        this.state.bP = this.state.i & ~this.state.G;

        // bf = j & ~b uses the entry value of j; j itself is only changed much later in the call.
        this.state.bf = this.state.j & ~this.state.b;
        this.state.bw ^= this.state.bf;
        this.state.bw &= ~this.state.al;
        this.state.bw ^= this.state.br;
        this.state.bV ^= this.state.bw;
        // E is updated here and then gates aL, bC, bZ and the products with a and ac. Those steps
        // must follow this one.
        this.state.E ^= this.state.bV;

        this.state.aL |= this.state.E;
        this.state.aL ^= this.state.bq;
        this.state.bC |= this.state.E;
        this.state.bC ^= this.state.be;
        this.state.bZ |= this.state.E;
        this.state.bZ ^= this.state.aT;
        this.state.bN ^= this.state.E;

        // aT = a | E, so be = aT & ~E reduces to a & ~E.
        this.state.aT = this.state.a | this.state.E;
        this.state.be = this.state.aT & ~this.state.E;
        this.state.bq = this.state.ac & ~this.state.be;
        this.state.bq ^= this.state.a;
        this.state.bV = this.state.ac & ~this.state.aT;
        this.state.bV ^= this.state.aT;
        this.state.bw = this.state.ac & ~this.state.aT;

        // br = a & E. aN, cd and bG start from the same product ac & a & E, and aN and bG then
        // each add one more term.
        this.state.br = this.state.a & this.state.E;
        this.state.aN = this.state.ac & this.state.br;
        this.state.aN ^= this.state.a;
        this.state.cd = this.state.ac & this.state.br;
        this.state.bG = this.state.ac & this.state.br;
        this.state.bG ^= this.state.E;
        // aD = a & ~E is read into bw, bp, az, aJ, aS and ch before its last step here narrows it
        // to ac & a & ~E.
        this.state.aD = this.state.a & ~this.state.E;
        this.state.bw ^= this.state.aD;
        this.state.bp = this.state.ac & this.state.aD;

        this.state.az = this.state.aD ^ this.state.ac;
        this.state.aJ = this.state.ac & this.state.aD;
        this.state.aJ ^= this.state.E;
        this.state.aS = this.state.ac & this.state.aD;
        this.state.ch = this.state.ac & this.state.aD;
        this.state.ch ^= this.state.br;
        this.state.aD = this.state.ac & this.state.aD;

        // bh still holds M & ai, so it becomes (M & ai & ~E) ^ (g & ~(M | ai)). bc was consumed
        // here and is then reused for (ac & E) ^ br.
        this.state.bh &= ~this.state.E;
        this.state.bh ^= this.state.bc;
        this.state.bc = this.state.ac & this.state.E;
        this.state.bc ^= this.state.br;
        // ci = E & ~a is folded into bp first and is then narrowed to ac & E & ~a.
        this.state.ci = this.state.E & ~this.state.a;
        this.state.bp ^= this.state.ci;
        this.state.ci = this.state.ac & this.state.ci;
        this.state.bI |= this.state.E;
        this.state.bI ^= this.state.bL;
        this.state.bL = this.state.ac & this.state.E;
        this.state.bL = this.state.a ^ this.state.bL;
        this.state.cf &= ~this.state.E;
        this.state.cf ^= this.state.aO;
        this.state.bg &= ~this.state.E;
        this.state.bg ^= this.state.ao;
        // ao is overwritten with a ^ E. Its earlier value was folded into bg just above, which is
        // why that XOR must come first.
        this.state.ao = this.state.a ^ this.state.E;
        this.state.aO = this.state.ac & ~this.state.ao;
        this.state.ci ^= this.state.ao;
        this.state.aS ^= this.state.ao;
        // (ac & ~(a ^ E)) ^ a: for a=1, E=0, ac=1 this gives 1 & 0 = 0, then 0 ^ 1 = 1.
        this.state.ao = this.state.ac & ~this.state.ao;
        this.state.ao = this.state.a ^ this.state.ao;
        this.state.bU &= ~this.state.E;
        this.state.bU ^= this.state.aF;

        // ap absorbs bf = j & ~b and passes it to bs and aR. aR is finished as (H & ~(aR ^ bs)) ^
        // n, with H and n still at their entry values, and the result goes into O.
        this.state.ap ^= this.state.bf;
        this.state.bs ^= this.state.ap;
        this.state.aR ^= this.state.bs;
        this.state.aR = this.state.H & ~this.state.aR;
        this.state.aR ^= this.state.n;
        this.state.O ^= this.state.aR;

        // aR and n both get y & ~O, and bs and ap both get O | y. Each copy is modified separately
        // later, once c is known.
        this.state.aR = this.state.y & ~this.state.O;
        this.state.n = this.state.y & ~this.state.O;

        this.state.bs = this.state.O | this.state.y;
        this.state.ap = this.state.O | this.state.y;

        // (r | b) ^ b equals r & ~b. For r=1, b=0 it gives 1; for r=1, b=1 it gives 1 ^ 1 = 0.
        this.state.bf = this.state.r | this.state.b;
        this.state.bf = this.state.b ^ this.state.bf;
        this.state.bf &= this.state.z;
        this.state.bf ^= this.state.ca;
        this.state.aM ^= this.state.bf;
        this.state.aM = this.state.H & ~this.state.aM;
        this.state.aM ^= this.state.bS;
        this.state.m ^= this.state.aM;

        // Starts from the entry values of ba, c, bJ, aC, ae and bu and folds the result into L. L
        // then gates a chain of AND and AND-NOT products.
        this.state.ba &= ~this.state.c;
        this.state.ba ^= this.state.bJ;
        this.state.aC ^= this.state.ba;
        this.state.aC |= this.state.ae;
        this.state.aC ^= this.state.bu;
        this.state.L ^= this.state.aC;
        // aq becomes ((aq & L) ^ s) | aj, using the entry value of s. s is overwritten on the next
        // line with ((L & ax) ^ an) | bA, so the order of these two steps matters.
        this.state.aq &= this.state.L;
        this.state.aq ^= this.state.s;
        this.state.aq |= this.state.aj;
        this.state.s = this.state.L & this.state.ax;
        this.state.s ^= this.state.an;
        this.state.s |= this.state.bA;
        this.state.bK &= this.state.L;
        this.state.bK ^= this.state.aQ;
        // L & ~aA clears the positions where aA was set and keeps L elsewhere. L=1, aA=0 gives 1;
        // L=1, aA=1 gives 0.
        this.state.aA = this.state.L & ~this.state.aA;
        this.state.aA ^= this.state.by;
        this.state.aw &= this.state.L;
        this.state.aw ^= this.state.ay;
        this.state.aw |= this.state.aj;

        this.state.ay = this.state.L & ~this.state.bo;
        this.state.ay ^= this.state.aB;
        this.state.s ^= this.state.ay;
        this.state.ax &= this.state.L;
        this.state.ax ^= this.state.bO;
        this.state.ax |= this.state.bA;
        this.state.bv &= this.state.L;
        this.state.bv ^= this.state.at;
        this.state.bv &= ~this.state.aj;
        this.state.aG = this.state.L & ~this.state.aG;
        this.state.aG ^= this.state.ar;
        this.state.aq ^= this.state.aG;
        // q absorbs aq. q, together with i, G, y and a, drives the next block.
        this.state.q ^= this.state.aq;

        // aq = G & q is read by cb, aG and ar before being replaced with q | G further down.
        this.state.aq = this.state.G & this.state.q;

        this.state.cb ^= this.state.aq;
        this.state.cb |= this.state.y;
        // G & ~aq is G & ~q, so aG = (i & ~(G & ~q)) ^ (G & q). For i=1, G=1, q=1 this is 1 ^ 1 =
        // 0. For i=1, G=0 it is 1 ^ 0 = 1.
        this.state.aG = this.state.G & ~this.state.aq;
        this.state.aG = this.state.i & ~this.state.aG;
        this.state.aG ^= this.state.aq;
        this.state.ar = this.state.i & this.state.aq;
        this.state.at = this.state.i & this.state.q;
        this.state.bO = this.state.at & ~this.state.y;
        this.state.bO ^= this.state.ce;
        this.state.at |= this.state.y;
        this.state.ay = this.state.G & ~this.state.q;
        this.state.ay ^= this.state.i;
        this.state.bF ^= this.state.ay;
        this.state.bF &= ~this.state.a;

        // aB = q & ~G feeds by, bY and bO before being widened with y.
        this.state.aB = this.state.q & ~this.state.G;

        this.state.by = this.state.i & this.state.aB;
        this.state.by ^= this.state.aq;
        this.state.by |= this.state.y;
        this.state.by ^= this.state.aG;

        // bY still holds i & G, and the two XORed terms never overlap, so the result picks i where
        // G=1 and q where G=0. For example, G=0, q=1 gives 1 regardless of i.
        this.state.bY ^= this.state.aB;
        this.state.aG = this.state.bY & ~this.state.y;
        this.state.aG ^= this.state.as;
        this.state.aG &= ~this.state.a;
        this.state.aG ^= this.state.bO;
        this.state.bY = this.state.y & ~this.state.bY;
        this.state.bY ^= this.state.as;
        this.state.bY |= this.state.a;
        this.state.bO = this.state.aB & ~this.state.a;
        this.state.aB |= this.state.y;

        // aq is now q | G. aQ first holds (q | G) ^ i for cb and is then replaced with (q | G) &
        // ~G, which equals q & ~G.
        this.state.aq = this.state.q | this.state.G;
        this.state.aQ = this.state.aq ^ this.state.i;
        this.state.cb ^= this.state.aQ;
        this.state.aQ = this.state.aq & ~this.state.G;
        this.state.bP ^= this.state.aQ;

        this.state.an = this.state.bP | this.state.y;
        this.state.an ^= this.state.am;
        this.state.an &= ~this.state.a;
        this.state.bP |= this.state.y;
        this.state.bP ^= this.state.ay;
        this.state.bY ^= this.state.bP;
        // (i & ~aq) ^ aq equals i | aq because the terms never overlap. ce still holds i | G, so
        // bP = (y & ~(i | q | G)) ^ (i | G).
        this.state.bP = this.state.i & ~this.state.aq;
        this.state.bP ^= this.state.aq;
        this.state.bP = this.state.y & ~this.state.bP;
        this.state.bP ^= this.state.ce;
        this.state.bO ^= this.state.bP;
        // bP now holds q ^ G. It is shared by ce, at, bR and ar on the following steps.
        this.state.bP = this.state.q ^ this.state.G;
        this.state.ce = this.state.i & this.state.bP;
        this.state.ce ^= this.state.aQ;
        this.state.aB ^= this.state.ce;
        this.state.aB &= ~this.state.a;
        this.state.aB ^= this.state.by;
        this.state.at ^= this.state.bP;
        this.state.bF ^= this.state.at;
        this.state.bR ^= this.state.bP;
        this.state.bR |= this.state.a;
        this.state.bR ^= this.state.cb;
        this.state.ar ^= this.state.bP;
        this.state.ar &= this.state.y;
        this.state.ar ^= this.state.as;
        this.state.an ^= this.state.ar;
        // bl, bo and bd each start from their incoming value gated by L. They are combined with
        // bB, bD and bk, which still hold their entry values at this point.
        this.state.bl = this.state.L & this.state.bl;
        this.state.bl ^= this.state.bB;
        this.state.ax ^= this.state.bl;
        this.state.bo = this.state.L & ~this.state.bo;
        this.state.bo ^= this.state.bD;
        this.state.bo |= this.state.bA;
        this.state.bd = this.state.L & ~this.state.bd;
        this.state.bd ^= this.state.bk;
        this.state.bd &= ~this.state.aj;
        this.state.bd ^= this.state.aA;
        this.state.w ^= this.state.bd;
        // bh = (w & ~bh) ^ bg uses the E-gated bh and bg from above, and D absorbs the result. The
        // same w-gated pattern finishes aL into H, bC into Z and cf into ad.
        this.state.bh = this.state.w & ~this.state.bh;
        this.state.bh ^= this.state.bg;
        this.state.D ^= this.state.bh;
        this.state.aL &= this.state.w;
        this.state.aL ^= this.state.bU;
        this.state.H ^= this.state.aL;
        this.state.bC = this.state.w & ~this.state.bC;
        this.state.bC ^= this.state.bI;
        this.state.Z ^= this.state.bC;
        this.state.cf = this.state.w & ~this.state.cf;
        this.state.cf ^= this.state.bZ;
        this.state.ad ^= this.state.cf;
        // bn serves several products in turn below. Each value is consumed before the next
        // assignment overwrites it.
        this.state.bn = this.state.L & ~this.state.bn;
        this.state.bn ^= this.state.bM;
        this.state.bo ^= this.state.bn;
        this.state.bn = this.state.ah & this.state.bo;
        this.state.bn ^= this.state.ax;
        // ak absorbs bn and then gates many of the products that follow, up to P and aj.
        this.state.ak ^= this.state.bn;
        this.state.bn = this.state.ch & ~this.state.ak;
        this.state.bn ^= this.state.ao;
        this.state.bn = this.state.M & ~this.state.bn;
        // ao is overwritten here. Its value a ^ (ac & ~(a ^ E)) was consumed into bn just above.
        this.state.ao = this.state.bq & ~this.state.ak;
        this.state.ao ^= this.state.bG;
        this.state.aT &= ~this.state.ak;

        // aT is completed as ((M & ~((aT & ~ak) ^ aN)) ^ bV) | U, and then takes the bV rebuilt
        // below before l absorbs it.
        this.state.aT ^= this.state.aN;
        this.state.aT = this.state.M & ~this.state.aT;
        this.state.aJ &= ~this.state.ak;
        this.state.aJ ^= this.state.bq;
        this.state.aN = this.state.ak & ~this.state.bp;
        this.state.aN ^= this.state.br;
        this.state.bV &= ~this.state.ak;
        this.state.bV ^= this.state.E;
        this.state.aT ^= this.state.bV;
        this.state.aT |= this.state.U;
        this.state.bV = this.state.bq & ~this.state.ak;
        this.state.bV ^= this.state.ch;
        this.state.bV &= this.state.M;
        this.state.bL |= this.state.ak;
        this.state.bL ^= this.state.az;
        this.state.bV ^= this.state.bL;

        this.state.aT ^= this.state.bV;
        this.state.l ^= this.state.aT;

        this.state.an &= ~this.state.ak;
        this.state.an ^= this.state.bY;

        // F absorbs an, and the following products cover how F and ad combine. an = F | ad, aT and
        // az = F & ~ad, bV = F & ad, bL and bM = ad & ~F, and bG = F ^ ad.
        this.state.F ^= this.state.an;
        this.state.an = this.state.F | this.state.ad;
        this.state.aT = this.state.an & ~this.state.ad;

        this.state.bV = this.state.ad & this.state.F;
        this.state.bL = this.state.ad & ~this.state.bV;

        this.state.az = this.state.F & ~this.state.ad;

        this.state.bG = this.state.F ^ this.state.ad;
        this.state.bM = this.state.ad & ~this.state.F;

        this.state.aS &= ~this.state.ak;
        this.state.aS ^= this.state.be;

        // be = (M & ~((ak | ci) ^ bw)) ^ aJ uses the ac-gated ci and bw from the E block.
        this.state.be = this.state.ak | this.state.ci;
        this.state.be ^= this.state.bw;
        this.state.be = this.state.M & ~this.state.be;
        this.state.be ^= this.state.aJ;

        // aG becomes (ak | aG) ^ bF ^ bA, with bF as it stands; bF is overwritten on the next
        // step. bA still holds its entry value.
        this.state.aG = this.state.ak | this.state.aG;
        this.state.aG ^= this.state.bF;
        this.state.aG ^= this.state.bA;

        this.state.bF = this.state.ak & ~this.state.a;
        this.state.bF ^= this.state.ch;
        this.state.bF &= this.state.M;
        this.state.bF ^= this.state.aN;
        this.state.bF |= this.state.U;
        this.state.bF ^= this.state.be;
        // j absorbs the U-gated bF. j was read earlier only through bf, so that earlier product
        // used its entry value.
        this.state.j ^= this.state.bF;

        this.state.cd &= ~this.state.ak;
        this.state.cd ^= this.state.aD;
        this.state.cd = this.state.M & ~this.state.cd;
        this.state.cd ^= this.state.ao;
        this.state.bc = this.state.ak | this.state.bc;
        this.state.bc ^= this.state.bp;
        this.state.bn ^= this.state.bc;
        this.state.aB = this.state.ak & ~this.state.aB;
        this.state.aB ^= this.state.bY;
        // B absorbs (ak & ~aB) ^ bY, after which aB is reused for the a, bN and M product.
        this.state.B ^= this.state.aB;

        this.state.aB = this.state.a & ~this.state.ak;
        this.state.aB ^= this.state.bN;
        this.state.aB = this.state.M & ~this.state.aB;
        this.state.bO &= ~this.state.ak;
        this.state.bO ^= this.state.bR;
        // P is updated and then split against H. bO, bR, bY, bp and ao all receive H & P, and bN
        // receives H & ~P. bc receives (H & ~P) ^ P, which is H | P.
        this.state.P ^= this.state.bO;
        this.state.bO = this.state.H & this.state.P;
        this.state.bR = this.state.H & this.state.P;

        this.state.bN = this.state.H & ~this.state.P;
        this.state.bY = this.state.H & this.state.P;

        this.state.bc = this.state.H & ~this.state.P;
        this.state.bc ^= this.state.P;

        this.state.bp = this.state.H & this.state.P;
        this.state.ao = this.state.H & this.state.P;
        this.state.bq |= this.state.ak;
        this.state.bq ^= this.state.aO;
        this.state.aB ^= this.state.bq;
        this.state.aB &= ~this.state.U;
        this.state.aB ^= this.state.cd;
        // aj absorbs aB. aB is then reused as aj ^ F and later cleared where x is set.
        this.state.aj ^= this.state.aB;
        this.state.aB = this.state.aj ^ this.state.F;
        this.state.br |= this.state.ak;
        this.state.br ^= this.state.ci;
        this.state.br = this.state.M & ~this.state.br;
        this.state.br ^= this.state.aS;
        this.state.br |= this.state.U;
        this.state.br ^= this.state.bn;
        this.state.br ^= this.state.ah;
        this.state.bo |= this.state.ah;
        this.state.bo ^= this.state.ax;
        // aa absorbs bo. From here aa, C, K, S, g and ai drive a block of products.
        this.state.aa ^= this.state.bo;
        // bo = (K & ~(C | aa)) ^ aa. For C=0, aa=0, K=1 it is 1. Wherever aa=1 the first term is 0
        // and the result is 1.
        this.state.bo = this.state.C | this.state.aa;
        this.state.bo = this.state.K & ~this.state.bo;
        this.state.bo ^= this.state.aa;
        // ax = aa & ~C, so bn = aa & ~ax reduces to aa & C.
        this.state.ax = this.state.aa & ~this.state.C;
        this.state.bn = this.state.aa & ~this.state.ax;
        this.state.aS = this.state.S | this.state.bn;

        // (K & ax) ^ ax equals ax & ~K.
        this.state.ci = this.state.K & this.state.ax;
        this.state.ci ^= this.state.ax;
        this.state.bW ^= this.state.ax;
        this.state.bW &= ~this.state.S;
        this.state.bW ^= this.state.bt;
        this.state.bW &= this.state.g;

        this.state.cd = this.state.K & this.state.ax;
        this.state.bz ^= this.state.ax;
        this.state.bW ^= this.state.bz;
        this.state.bW &= ~this.state.ai;

        this.state.bz = this.state.K & ~this.state.aa;

        this.state.aY ^= this.state.aa;
        this.state.aY &= ~this.state.S;
        this.state.aY ^= this.state.aa;
        this.state.aY &= this.state.g;
        this.state.aY ^= this.state.bo;
        this.state.aY |= this.state.ai;

        this.state.bo = this.state.aa & ~this.state.S;
        this.state.bo ^= this.state.ci;
        this.state.bo &= this.state.g;
        this.state.bo ^= this.state.bi;
        this.state.bo |= this.state.ai;
        // bi = C & ~aa is read by bq, cd and aO. It then becomes g & ~((C ^ (K & bi)) & S).
        this.state.bi = this.state.C & ~this.state.aa;

        this.state.bq = this.state.K & ~this.state.bi;
        this.state.bq ^= this.state.aa;
        this.state.bq |= this.state.S;
        this.state.bq ^= this.state.cd;
        this.state.bq &= this.state.g;

        this.state.cd = this.state.K & ~this.state.bi;
        this.state.cd &= ~this.state.S;
        this.state.aO = this.state.bi & ~this.state.S;

        this.state.bi = this.state.K & this.state.bi;
        this.state.bi = this.state.C ^ this.state.bi;
        this.state.bi &= this.state.S;
        this.state.bi = this.state.g & ~this.state.bi;

        this.state.aD = this.state.C & this.state.aa;

        this.state.bF = this.state.K & this.state.aD;
        this.state.bF ^= this.state.aa;
        this.state.bF &= ~this.state.S;
        this.state.bF ^= this.state.ci;
        this.state.bF = this.state.g & ~this.state.bF;

        this.state.aD ^= this.state.K;
        this.state.aD &= this.state.S;
        this.state.aD ^= this.state.bt;
        this.state.aD &= this.state.g;

        // bt = C ^ aa. The entry value of bt was read into bW and aD above, so this assignment
        // must stay after those steps.
        this.state.bt = this.state.C ^ this.state.aa;

        this.state.ci = this.state.K & ~this.state.bt;
        this.state.ci ^= this.state.bn;
        this.state.aS ^= this.state.ci;
        this.state.aD ^= this.state.aS;
        // aS = C ^ aa ^ K, and ci adds S to it. For C=1, aa=1, K=0, S=1 that is 0 then 1.
        this.state.aS = this.state.bt ^ this.state.K;
        this.state.ci = this.state.aS ^ this.state.S;
        this.state.bi ^= this.state.ci;
        this.state.aY ^= this.state.bi;
        // d absorbs aY. bc, which holds H | P, is then cleared where d is set.
        this.state.d ^= this.state.aY;
        this.state.bc &= ~this.state.d;
        this.state.aY = this.state.d & this.state.H;

        this.state.bz ^= this.state.bt;
        this.state.cd ^= this.state.bz;
        this.state.bF ^= this.state.cd;
        this.state.bo ^= this.state.bF;
        // f absorbs bo and is split against Z. bo = f ^ Z, bF = f | Z, cd and bz = f & ~Z, bi = f
        // & Z, and ci = Z & ~f.
        this.state.f ^= this.state.bo;
        this.state.bo = this.state.f ^ this.state.Z;

        this.state.bF = this.state.f | this.state.Z;
        this.state.cd = this.state.bF & ~this.state.Z;
        this.state.bz = this.state.f & ~this.state.Z;
        this.state.bi = this.state.Z & this.state.f;

        this.state.ci = this.state.Z & ~this.state.bi;

        this.state.bn = this.state.K & this.state.bt;
        this.state.bn ^= this.state.ax;
        this.state.aO ^= this.state.bn;
        this.state.bn = this.state.g & this.state.aO;
        this.state.bn ^= this.state.aO;
        this.state.bn |= this.state.ai;
        this.state.bn ^= this.state.aD;
        this.state.x ^= this.state.bn;
        this.state.aB &= ~this.state.x;

        // (K & ~bt) ^ bt equals K | bt because the terms never overlap.
        this.state.bn = this.state.K & ~this.state.bt;
        this.state.bn ^= this.state.bt;
        this.state.bn |= this.state.S;
        this.state.bn ^= this.state.aS;
        this.state.bq ^= this.state.bn;
        this.state.bW ^= this.state.bq;
        this.state.r ^= this.state.bW;
        this.state.bx = this.state.L & ~this.state.bx;
        this.state.bx ^= this.state.aE;
        this.state.bv ^= this.state.bx;
        this.state.e ^= this.state.bv;
        // bT becomes m & ~((bT | e) ^ bX), with bT and bX at their entry values. bX is replaced
        // with A & e right after.
        this.state.bT |= this.state.e;
        this.state.bT ^= this.state.bX;
        this.state.bT = this.state.m & ~this.state.bT;

        // e & ~(A & e) reduces to e & ~A. For e=1, A=0 it gives 1; for e=1, A=1 it gives 0.
        this.state.bX = this.state.A & this.state.e;
        this.state.bv = this.state.e & ~this.state.bX;

        this.state.bx = this.state.Q | this.state.bv;

        this.state.bx ^= this.state.bX;
        this.state.aE = this.state.ag | this.state.bx;

        this.state.bW = this.state.ag | this.state.bv;

        this.state.av ^= this.state.bv;

        this.state.bv ^= this.state.Q;
        this.state.bq = this.state.Q | this.state.bX;
        this.state.bq ^= this.state.e;

        this.state.aV ^= this.state.bX;
        this.state.aV |= this.state.ag;
        this.state.aV ^= this.state.bq;

        // (Q | bX) ^ bX equals Q & ~bX, so bq becomes (Q & ~bX) | ag.
        this.state.bq = this.state.Q | this.state.bX;
        this.state.bq ^= this.state.bX;
        this.state.bq |= this.state.ag;

        this.state.bn = this.state.Q | this.state.bX;

        // aS is built from the entry values of aX and cc. Both are changed right after: aX is
        // cleared where e is set, and cc is ORed with e.
        this.state.aS = this.state.aX & this.state.e;
        this.state.aS ^= this.state.cc;
        this.state.aS = this.state.m & ~this.state.aS;

        this.state.bt = this.state.e & ~this.state.Q;
        this.state.aD = this.state.ag | this.state.bt;
        this.state.aD ^= this.state.bv;
        this.state.aX &= ~this.state.e;
        this.state.aX ^= this.state.bH;
        this.state.bT ^= this.state.aX;

        this.state.cc |= this.state.e;
        this.state.cc ^= this.state.bm;

        this.state.bm = this.state.A & ~this.state.e;

        this.state.aZ |= this.state.e;
        this.state.aZ ^= this.state.bQ;
        this.state.aS ^= this.state.aZ;

        this.state.bE &= this.state.e;
        this.state.bE ^= this.state.bH;

        // From here bH holds A ^ e. Its entry value was consumed by aX and bE above.
        this.state.bH = this.state.A ^ this.state.e;
        this.state.bn ^= this.state.bH;
        this.state.bn &= ~this.state.ag;

        this.state.aZ = this.state.bH & ~this.state.Q;

        this.state.aX = this.state.Q | this.state.bH;
        this.state.aX ^= this.state.bm;
        this.state.au ^= this.state.aX;

        this.state.aX = this.state.bH & ~this.state.Q;
        this.state.aX = this.state.A ^ this.state.aX;

        // aU becomes ((aU & ~e) ^ bQ) & m, XOR cc. Two different ag gatings of it, each XORed with
        // bT, then go into al and ab.
        this.state.aU &= ~this.state.e;
        this.state.aU ^= this.state.bQ;
        this.state.aU &= this.state.m;
        this.state.aU ^= this.state.cc;

        this.state.cc = this.state.ag & ~this.state.aU;
        this.state.cc ^= this.state.bT;
        this.state.al ^= this.state.cc;

        this.state.aU &= ~this.state.ag;
        this.state.aU ^= this.state.bT;
        this.state.ab ^= this.state.aU;

        // aU and bT both receive ab | D. cc gets (ab | D) ^ D, which is ab & ~D, and bQ gets D ^
        // ab.
        this.state.aU = this.state.ab | this.state.D;

        this.state.bT = this.state.ab | this.state.D;

        this.state.cc = this.state.ab | this.state.D;
        this.state.cc ^= this.state.D;

        this.state.bQ = this.state.D ^ this.state.ab;

        this.state.aW &= ~this.state.e;
        this.state.aW ^= this.state.cg;
        this.state.aW &= this.state.m;
        this.state.aW ^= this.state.bE;

        this.state.bE = this.state.ag | this.state.aW;
        this.state.bE ^= this.state.aS;
        this.state.J ^= this.state.bE;

        // bE = d & ~J, so cg = d & ~bE is d & J, the same as bm. bv = J & ~d, so aO = d | bv is d
        // | J.
        this.state.bE = this.state.d & ~this.state.J;

        this.state.cg = this.state.d & ~this.state.bE;

        this.state.bm = this.state.J & this.state.d;

        this.state.bv = this.state.J & ~this.state.d;
        this.state.aO = this.state.d | this.state.bv;
        // ax and be are the same value, J & ~d & l. aJ and bw are both l & ~(J | d), and cf is (J
        // | d) & l.
        this.state.ax = this.state.bv & this.state.l;

        this.state.be = this.state.bv & this.state.l;
        this.state.aN = this.state.J ^ this.state.d;

        this.state.ch = this.state.J | this.state.d;
        this.state.aJ = this.state.l & ~this.state.ch;
        this.state.bw = this.state.l & ~this.state.ch;
        this.state.cf = this.state.ch & this.state.l;

        this.state.aW &= this.state.ag;
        this.state.aW ^= this.state.aS;
        this.state.X ^= this.state.aW;
        this.state.aW = this.state.e & ~this.state.Q;
        this.state.aW ^= this.state.bH;
        this.state.bq ^= this.state.aW;

        // aW = e & ~A. aS = (aW & ~Q) ^ bX, with bX still A & e. bZ = (aW & ~Q) ^ aW reduces to aW
        // & Q.
        this.state.aW = this.state.e & ~this.state.A;
        this.state.aS = this.state.aW & ~this.state.Q;
        this.state.aS ^= this.state.bX;
        this.state.bZ = this.state.aW & ~this.state.Q;
        this.state.bZ ^= this.state.aW;
        this.state.bn ^= this.state.bZ;
        this.state.aW &= ~this.state.Q;
        this.state.aW ^= this.state.bH;
        this.state.aE ^= this.state.aW;

        this.state.aW = this.state.e & ~this.state.Q;
        this.state.aW ^= this.state.bX;
        this.state.aW &= ~this.state.ag;
        // bX widens to e | A. bH = (bX & ~Q) ^ bX is bX & Q, and bt = (Q | bX) ^ bX is Q & ~bX.
        this.state.bX = this.state.e | this.state.A;
        this.state.aW ^= this.state.bX;
        this.state.bH = this.state.bX & ~this.state.Q;
        this.state.bH ^= this.state.bX;
        this.state.bH &= this.state.ag;
        this.state.bH ^= this.state.bt;
        this.state.bt = this.state.Q | this.state.bX;

        this.state.bt ^= this.state.bX;
        this.state.bZ = this.state.ag | this.state.bt;
        this.state.bZ ^= this.state.bx;
        this.state.bW ^= this.state.bt;
        this.state.bx = this.state.bt & this.state.ag;
        // With bX = e | A, bX & ~e is A & ~e. It is folded into aH and bx, then widened with ag.
        this.state.bC = this.state.bX & ~this.state.e;
        this.state.aH ^= this.state.bC;
        this.state.bx ^= this.state.bC;
        this.state.bC = this.state.ag | this.state.bC;
        this.state.bC ^= this.state.bt;
        this.state.aZ = this.state.bX ^ this.state.aZ;
        this.state.aZ |= this.state.ag;
        this.state.aZ ^= this.state.av;

        this.state.aP = this.state.L & ~this.state.aP;
        this.state.aP ^= this.state.aK;
        this.state.aw ^= this.state.aP;
        this.state.c ^= this.state.aw;

        // (A & ~c) ^ c equals A | c because the terms never overlap.
        this.state.aw = this.state.A & ~this.state.c;
        this.state.aw ^= this.state.c;

        this.state.aP = this.state.c & ~this.state.O;

        this.state.aK = this.state.c ^ this.state.O;

        this.state.av = this.state.c & ~this.state.y;

        this.state.bX = this.state.av & ~this.state.O;
        this.state.bs ^= this.state.av;
        this.state.bs = this.state.G & ~this.state.bs;

        this.state.av = this.state.c & ~this.state.k;

        this.state.bt = this.state.O | this.state.c;

        this.state.bI = this.state.y & this.state.c;

        this.state.aL = this.state.bI & ~this.state.O;
        this.state.bX ^= this.state.bI;
        this.state.bX |= this.state.G;
        this.state.bt ^= this.state.bI;
        this.state.bt ^= this.state.G;

        // bI holds y & c, so c & ~bI reduces to c & ~y.
        this.state.bU = this.state.c & ~this.state.bI;

        this.state.bh = this.state.O | this.state.bU;
        this.state.bg = this.state.bh & ~this.state.G;
        this.state.bh |= this.state.G;
        this.state.aP ^= this.state.bU;
        this.state.bd = this.state.bI & ~this.state.G;

        this.state.aA = this.state.c & ~this.state.G;
        this.state.bk = this.state.y & ~this.state.c;
        this.state.bl = this.state.bk & ~this.state.O;
        this.state.bB = this.state.bk & ~this.state.O;
        this.state.bB ^= this.state.c;
        this.state.bB &= this.state.G;
        this.state.bB ^= this.state.bU;
        this.state.aR ^= this.state.bk;
        this.state.aR &= ~this.state.G;

        // bk widens to y | c. Its earlier value, y & ~c, was already consumed by bl, bB and aR.
        this.state.bk = this.state.y | this.state.c;

        this.state.bl ^= this.state.bk;
        this.state.aA ^= this.state.bl;
        this.state.bl = this.state.O | this.state.bk;
        this.state.bl ^= this.state.bI;
        this.state.bl |= this.state.G;
        this.state.bl ^= this.state.bk;
        this.state.bk = this.state.O | this.state.bk;
        this.state.bs ^= this.state.bk;
        this.state.bd ^= this.state.bk;
        this.state.bk |= this.state.G;
        this.state.bI = this.state.c & ~this.state.O;
        this.state.ar = this.state.bI & ~this.state.G;
        this.state.ar ^= this.state.aK;

        this.state.aK = this.state.y ^ this.state.c;
        this.state.as = this.state.O | this.state.aK;
        this.state.as |= this.state.G;
        this.state.bP = this.state.O | this.state.aK;
        this.state.bP ^= this.state.c;
        this.state.as ^= this.state.bP;
        this.state.n ^= this.state.aK;
        this.state.bk ^= this.state.n;

        this.state.n = this.state.aK & ~this.state.O;
        this.state.n = this.state.G & this.state.n;
        this.state.n ^= this.state.bI;
        this.state.ap ^= this.state.aK;
        this.state.aR ^= this.state.ap;
        this.state.aL ^= this.state.aK;
        this.state.bX ^= this.state.aL;
        this.state.aK ^= this.state.O;
        this.state.bg ^= this.state.aK;
        this.state.bj &= ~this.state.L;
        this.state.bj ^= this.state.bD;
        this.state.bA = this.state.bj & ~this.state.bA;
        this.state.bA ^= this.state.bK;
        this.state.bK = this.state.ah & this.state.bA;
        this.state.bK ^= this.state.s;
        this.state.I ^= this.state.bK;
        this.state.aZ |= this.state.I;
        this.state.aZ ^= this.state.aH;
        this.state.bC &= ~this.state.I;
        this.state.bC ^= this.state.bx;
        this.state.bC = this.state.Y & ~this.state.bC;

        this.state.bx = this.state.A & this.state.I;

        this.state.aH = this.state.bx & ~this.state.k;

        this.state.bK = this.state.I | this.state.c;

        this.state.bj = this.state.bK | this.state.k;

        // bK = I | c, so bD = bK & ~c is I & ~c. aK and aL both take A & ~(I & ~c), and bD takes
        // the same before being extended with c and k.
        this.state.bD = this.state.bK & ~this.state.c;

        this.state.aK = this.state.A & ~this.state.bD;

        this.state.aL = this.state.A & ~this.state.bD;

        this.state.bD = this.state.A & ~this.state.bD;
        this.state.bD ^= this.state.c;
        this.state.bD &= ~this.state.k;

        this.state.ap = this.state.A & ~this.state.bK;
        this.state.ap |= this.state.k;

        this.state.bI = this.state.c & this.state.I;
        this.state.aL ^= this.state.bI;
        this.state.bP = this.state.aL & ~this.state.k;
        this.state.cb = this.state.c & ~this.state.bI;
        // bI holds c & I, so (A & bI) ^ bI equals c & I & ~A.
        this.state.at = this.state.A & this.state.bI;
        this.state.at ^= this.state.bI;
        this.state.bj ^= this.state.at;
        this.state.bW &= ~this.state.I;
        this.state.bW ^= this.state.aD;
        this.state.bW = this.state.Y & ~this.state.bW;
        this.state.bW ^= this.state.aZ;
        this.state.V ^= this.state.bW;
        // an still holds F | ad here, so bW = V & (F | ad).
        this.state.bW = this.state.V & this.state.an;

        this.state.aX &= ~this.state.I;
        this.state.aX ^= this.state.bH;
        this.state.aX = this.state.Y & ~this.state.aX;

        this.state.bH = this.state.I & ~this.state.c;

        this.state.aZ = this.state.A & this.state.bH;
        this.state.aZ ^= this.state.bI;
        this.state.aH ^= this.state.aZ;
        this.state.aH &= this.state.aI;
        this.state.aH ^= this.state.bj;
        this.state.aH &= ~this.state.bb;

        this.state.aZ &= this.state.aI;

        this.state.bj = this.state.A & this.state.bH;
        this.state.bj ^= this.state.bK;
        this.state.bj |= this.state.k;
        this.state.bj ^= this.state.aw;
        this.state.bj = this.state.aI & ~this.state.bj;

        this.state.aS |= this.state.I;
        this.state.aS ^= this.state.bq;
        this.state.aX ^= this.state.aS;
        this.state.v ^= this.state.aX;
        // aX = f ^ v, and aS and aX both become D & ~(f ^ v).
        this.state.aX = this.state.f ^ this.state.v;
        this.state.aS = this.state.D & ~this.state.aX;
        this.state.aX = this.state.D & ~this.state.aX;

        // (v & ~f) ^ f equals v | f.
        this.state.bq = this.state.v & ~this.state.f;
        this.state.bq ^= this.state.f;

        this.state.aw = this.state.A & ~this.state.I;
        this.state.aw ^= this.state.bI;
        this.state.bP ^= this.state.aw;
        this.state.bP = this.state.aI & ~this.state.bP;

        this.state.aw = this.state.A & ~this.state.I;
        this.state.aw ^= this.state.c;
        this.state.aw &= ~this.state.k;
        this.state.aw ^= this.state.aL;
        this.state.aw &= this.state.aI;

        this.state.aL = this.state.c & ~this.state.I;

        this.state.bI = this.state.A & this.state.aL;
        this.state.bI ^= this.state.I;
        this.state.bI |= this.state.k;

        this.state.bK = this.state.aL ^ this.state.A;

        this.state.aD = this.state.k & this.state.bK;
        this.state.aD ^= this.state.bx;
        this.state.aD &= this.state.aI;

        this.state.bx = this.state.bK & ~this.state.k;
        this.state.av ^= this.state.bK;
        this.state.aw ^= this.state.av;
        this.state.aw &= ~this.state.bb;

        this.state.aL &= this.state.A;
        this.state.bI ^= this.state.aL;
        this.state.bI &= this.state.aI;

        // aL = I ^ c stays in place through the later reads. In the final steps it is narrowed to
        // A & aL.
        this.state.aL = this.state.I ^ this.state.c;
        this.state.av = this.state.A & ~this.state.aL;
        this.state.av ^= this.state.bH;
        this.state.av &= this.state.k;
        this.state.av ^= this.state.at;
        this.state.av = this.state.aI & ~this.state.av;

        this.state.bx ^= this.state.aL;
        this.state.aD ^= this.state.bx;
        this.state.aD |= this.state.bb;

        this.state.bx = this.state.aL ^ this.state.k;
        this.state.bP ^= this.state.bx;
        this.state.aw ^= this.state.bP;
        // N absorbs aw. The following products combine N with F, V, al, aj and x.
        this.state.N ^= this.state.aw;
        this.state.aw = this.state.N | this.state.F;
        this.state.aw &= ~this.state.V;
        this.state.bP = this.state.F & ~this.state.N;
        this.state.bW ^= this.state.bP;
        this.state.bW = this.state.al & ~this.state.bW;

        this.state.bP = this.state.N | this.state.F;
        this.state.bP ^= this.state.an;
        this.state.bx = this.state.bP & this.state.V;
        this.state.bP &= this.state.V;
        this.state.at = this.state.N | this.state.F;
        this.state.at ^= this.state.bV;
        this.state.bH = this.state.V & ~this.state.at;
        this.state.bG |= this.state.N;
        this.state.bG ^= this.state.F;
        // (aj & ~N) ^ aj equals aj & N. For aj=1, N=0 it gives 1 ^ 1 = 0.
        this.state.by = this.state.aj & ~this.state.N;
        this.state.by ^= this.state.aj;
        this.state.ce = this.state.by & ~this.state.F;
        this.state.aQ = this.state.by & ~this.state.x;
        this.state.aq = this.state.an & ~this.state.N;
        this.state.aq ^= this.state.aT;
        this.state.bP ^= this.state.aq;
        this.state.bP = this.state.al & ~this.state.bP;
        // (N | aj) ^ aj equals N & ~aj. ay and aq both become that value AND F.
        this.state.aq = this.state.N | this.state.aj;
        this.state.aq ^= this.state.aj;
        this.state.ay = this.state.aq & this.state.F;
        this.state.aq &= this.state.F;
        this.state.am = this.state.N | this.state.bL;
        this.state.aC = this.state.V | this.state.am;
        this.state.aC ^= this.state.at;
        this.state.bW ^= this.state.aC;
        this.state.bx ^= this.state.am;
        this.state.bx = this.state.al & ~this.state.bx;
        this.state.bL = this.state.N | this.state.bL;
        this.state.bL ^= this.state.an;
        this.state.bH ^= this.state.bL;
        this.state.am = this.state.F & ~this.state.N;
        this.state.am ^= this.state.bM;
        this.state.am &= ~this.state.V;
        this.state.am ^= this.state.bL;
        this.state.am &= this.state.al;
        this.state.aC = this.state.az & ~this.state.N;
        this.state.aC ^= this.state.ad;
        this.state.aw ^= this.state.aC;
        this.state.bP ^= this.state.aw;
        this.state.aw = this.state.az & ~this.state.N;
        this.state.at = this.state.N | this.state.aj;
        this.state.at = this.state.F & ~this.state.at;
        this.state.at |= this.state.x;
        this.state.bu = this.state.N | this.state.an;
        this.state.ae = this.state.N | this.state.aT;
        this.state.ae ^= this.state.bV;
        this.state.ae = this.state.V & ~this.state.ae;
        this.state.ae ^= this.state.bu;
        this.state.am ^= this.state.ae;
        this.state.an ^= this.state.N;
        this.state.an &= this.state.V;
        // (N | aT) ^ aT equals N & ~aT. For N=1, aT=1 the OR is 1 and the XOR clears it.
        this.state.ae = this.state.N | this.state.aT;
        this.state.ae ^= this.state.aT;
        this.state.an ^= this.state.ae;
        this.state.an &= this.state.al;
        this.state.bu = this.state.ae & ~this.state.V;
        this.state.bu ^= this.state.bL;
        this.state.bx ^= this.state.bu;
        this.state.az &= ~this.state.N;
        this.state.az ^= this.state.bV;
        this.state.bV = this.state.V & ~this.state.az;
        this.state.bV ^= this.state.bG;
        this.state.bG = this.state.N | this.state.ad;
        this.state.bG = this.state.V & ~this.state.bG;
        this.state.bG ^= this.state.aC;
        this.state.an ^= this.state.bG;
        this.state.bG = this.state.N | this.state.aj;
        this.state.aC = this.state.V & ~this.state.N;
        this.state.aC ^= this.state.aw;
        this.state.aC = this.state.al & ~this.state.aC;
        this.state.aC ^= this.state.bV;
        this.state.bV = this.state.aj ^ this.state.N;
        this.state.ce ^= this.state.bV;
        this.state.ce |= this.state.x;
        this.state.aT ^= this.state.N;
        this.state.aT &= this.state.V;
        this.state.aT ^= this.state.ae;
        this.state.aT = this.state.al & ~this.state.aT;
        this.state.aT ^= this.state.bH;
        this.state.bH = this.state.bM ^ this.state.N;
        this.state.bH = this.state.V & ~this.state.bH;
        this.state.bH ^= this.state.az;
        this.state.bH &= this.state.al;
        this.state.bM &= ~this.state.N;
        this.state.bM ^= this.state.F;
        this.state.bM = this.state.V & ~this.state.bM;
        this.state.bH ^= this.state.bM;
        this.state.bM = this.state.aj & ~this.state.N;
        this.state.bM = this.state.F | this.state.bM;
        this.state.bM ^= this.state.bV;
        this.state.bM |= this.state.x;
        this.state.aK ^= this.state.aL;
        this.state.ap ^= this.state.aK;
        this.state.bj ^= this.state.ap;
        this.state.ap = this.state.k & this.state.aL;
        this.state.ap ^= this.state.bK;
        this.state.bI ^= this.state.ap;
        this.state.aD ^= this.state.bI;
        // R absorbs aD. The following products split f, Z, bF, bi and bo against R.
        this.state.R ^= this.state.aD;

        // bF still holds f | Z, so aD = (f | Z) & ~R. bI starts from the same value and then adds
        // cd.
        this.state.aD = this.state.bF & ~this.state.R;

        this.state.bI = this.state.bF & ~this.state.R;
        this.state.bI ^= this.state.cd;
        this.state.ap = this.state.br & this.state.bI;

        this.state.bK = this.state.bi & ~this.state.R;
        this.state.bK = this.state.br & this.state.bK;
        this.state.aK = this.state.bz & ~this.state.R;
        this.state.aK ^= this.state.ci;
        this.state.aK = this.state.J & ~this.state.aK;

        this.state.az = this.state.R | this.state.f;
        this.state.az ^= this.state.Z;
        this.state.az &= this.state.br;

        this.state.ae = this.state.f & ~this.state.R;
        this.state.ae ^= this.state.Z;

        this.state.aw = this.state.f & ~this.state.R;

        this.state.aw ^= this.state.bF;
        this.state.aw = this.state.br & this.state.aw;

        this.state.bu = this.state.f & ~this.state.R;
        this.state.bu ^= this.state.cd;
        this.state.aw ^= this.state.bu;
        this.state.aw = this.state.J & ~this.state.aw;

        this.state.bu = this.state.R | this.state.bi;
        this.state.bL = this.state.br & ~this.state.bu;

        this.state.ba = this.state.bz ^ this.state.R;
        this.state.bK ^= this.state.ba;
        this.state.ba = this.state.bF & ~this.state.R;
        this.state.ba ^= this.state.f;
        this.state.ba |= this.state.br;
        this.state.ba ^= this.state.ae;

        this.state.bJ = this.state.bo ^ this.state.R;
        this.state.bJ = this.state.br & this.state.bJ;
        this.state.bJ ^= this.state.aD;
        this.state.bJ = this.state.J & ~this.state.bJ;
        this.state.bJ ^= this.state.ba;

        this.state.ba = this.state.R | this.state.bo;
        this.state.ba = this.state.br & this.state.ba;
        this.state.ba ^= this.state.bI;
        this.state.aK ^= this.state.ba;

        this.state.ba = this.state.f & ~this.state.R;
        this.state.ba ^= this.state.bo;
        this.state.ba = this.state.br & ~this.state.ba;

        this.state.bz &= ~this.state.R;
        this.state.bz ^= this.state.bF;

        // bF is reassigned from R, f and bi. Its previous value was consumed by aD, bI, ba and bz
        // above.
        this.state.bF = this.state.R | this.state.f;
        this.state.bF ^= this.state.bi;
        this.state.bF |= this.state.br;
        this.state.bF ^= this.state.bu;
        this.state.bF &= this.state.J;
        this.state.bF ^= this.state.bK;
        this.state.bF = this.state.B & ~this.state.bF;

        this.state.cd = this.state.R | this.state.cd;
        this.state.cd ^= this.state.bi;
        this.state.ap ^= this.state.cd;

        // ci still holds Z & ~f, so cd = (Z & ~f) ^ R.
        this.state.cd = this.state.ci ^ this.state.R;
        this.state.bK = this.state.br & this.state.cd;
        this.state.bK ^= this.state.ae;

        this.state.ae = this.state.cd ^ this.state.br;
        this.state.aw ^= this.state.ae;
        this.state.bF ^= this.state.aw;
        this.state.bF ^= this.state.aI;

        this.state.cd = this.state.br & ~this.state.cd;
        this.state.cd ^= this.state.bz;
        this.state.cd &= this.state.J;
        this.state.cd ^= this.state.ci;
        this.state.cd = this.state.B & ~this.state.cd;

        // f ^ (f & ~R) equals f & R. For f=1, R=1 the inner term is 0 and the result is 1. For
        // f=1, R=0 it is 1 ^ 1 = 0.
        this.state.ci = this.state.f & ~this.state.R;
        this.state.ci = this.state.f ^ this.state.ci;
        this.state.ba ^= this.state.ci;
        this.state.ba = this.state.J & ~this.state.ba;
        this.state.ba ^= this.state.ap;
        this.state.cd ^= this.state.ba;
        this.state.U ^= this.state.cd;

        this.state.cd = this.state.R | this.state.Z;
        this.state.cd ^= this.state.bi;
        this.state.az ^= this.state.cd;
        this.state.az = this.state.J & ~this.state.az;
        this.state.az ^= this.state.bK;
        this.state.az &= this.state.B;
        this.state.az ^= this.state.bJ;
        // g absorbs az, which is completed from the J- and B-gated terms and bJ.
        this.state.g ^= this.state.az;
        this.state.az = this.state.R | this.state.f;
        this.state.bL ^= this.state.az;
        this.state.bo &= ~this.state.R;
        this.state.bo &= this.state.J;
        this.state.bo ^= this.state.bL;
        this.state.bo &= this.state.B;

        this.state.bo ^= this.state.aK;
        this.state.u ^= this.state.bo;

        // aL still holds I ^ c, so this gives A & (I ^ c). cb, which was set to c & ~I, is then
        // XORed in.
        this.state.aL = this.state.A & this.state.aL;
        this.state.aL ^= this.state.cb;

        this.state.aZ ^= this.state.aL;
        this.state.aZ |= this.state.bb;
        this.state.aZ ^= this.state.bj;

        // T absorbs aZ. The last steps leave aZ = T | D, bj = (ab | T | D) ^ D (which is (ab | T)
        // & ~D), aL = ab & ~T and cb = T & ~ab in the state.
        this.state.T ^= this.state.aZ;
        this.state.aZ = this.state.T | this.state.D;
        this.state.bj = this.state.ab | this.state.aZ;
        this.state.bj ^= this.state.D;

        this.state.aL = this.state.ab | this.state.T;
        this.state.aL ^= this.state.T;
        this.state.cb = this.state.T & ~this.state.ab;
    }
}
