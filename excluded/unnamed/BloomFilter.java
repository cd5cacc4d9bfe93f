/*
 * Bloom filter over strings. Each key is hashed by up to eight fixed string hash functions, and
 * each hash is reduced to a bit index. add sets those bits, while mightContain reports a key as
 * present only if every one of them is set. The constructor fixes the bit array size and the hash
 * count, loadFromFile feeds text lines into add, and getFalsePositiveRate estimates the error rate
 * from the same three sizes.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.BitSet;

public class BloomFilter implements ProbabilisticFilter {


    private BitSet bits;
    private int hashCount;
    private int bitCount;

    private int expectedElements;

    /**
     * 创建一个给定的空间 m 和 预计元素个数的布隆过滤器
     * @param m 每个哈希函数对应的位数，总位数为 m * k
     * @param maxElements 预计元素个数
     * @param k 哈希函数的个数
     */
    public BloomFilter(int m, int maxElements, int k) {

        this.hashCount = k;

        // m and k are both int, so the product is already whole and ceil changes nothing; m=1000
        // and k=3 give 3000 bits.
        this.bitCount = (int)Math.ceil(m * k);

        this.expectedElements = maxElements;

        this.bits = new BitSet(bitCount);
    }

    /*
     * 加载txt文件的快捷方法，每行作为一个元素
     * path txt文件路径
     * fileCode txt文件的字符集
     * */
    public void loadFromFile(String path ,String fileCode) throws IOException {
        String word = "";
        // Each line read, without its line terminator, becomes one key; the finally block hands
        // the reader to byte_.do__39 even when readLine or add throws.
        BufferedReader bfr = cn.hutool.core.io.try_.new__5(path, fileCode);
        try {
            while ((word = bfr.readLine()) != null) {
                add(word);
            }
        }finally {
            cn.hutool.core.io.byte_.do__39(bfr);
        }
    }

    /**
     * 添加一个 key 元素到集合里面
     * @return 已存在时返回 false，否则返回 true
     */
    @Override
    public boolean add(String key){
        // A key whose bits are all set already, even if other keys set them, counts as present and
        // leaves the filter unchanged.
        if(mightContain(key))return false;
        int[] offset = computeHashes(key, hashCount);
        for(int i=0;i<offset.length;i++){
            // The remainder is taken before abs, so the index stays in [0, bitCount): an offset of
            // -7 with 5 bits gives -2, then 2.
            int pos = Math.abs(( offset[i] % bitCount));
            bits.set(pos,true);
        }
        return true;
    }

    /**
     * 判断一个元素在集合里面是否存在
     */
    @Override
    public boolean mightContain(String key){

        int []offset = computeHashes(key,hashCount);
        for(int i=0;i<offset.length;i++){
            int pos = offset[i];
            pos = Math.abs(pos % bitCount);
            if(!bits.get(pos)){
                return false;
            }
        }
        return true;
    }
    /**
     * 根据位数、哈希函数个数和预计元素个数估算误判率。
     */
    public double getFalsePositiveRate() {

        // Computes (1 - e^(-k*n/m))^k with m as bitCount; k=3, n=1000 and 3000 bits give (1 -
        // 0.368)^3, about 0.253.
        return Math.pow(1.0 - Math.exp((double)-hashCount * expectedElements / bitCount), hashCount);

    }

    /**
     * 底层哈希算法，依次计算前 hashCount 个哈希值
     */
    public static  int[] computeHashes(String key,int hashCount){
        int []result = new int[hashCount];
        for(int i=0;i<hashCount;i++){
            result[i] = hashByIndex(key,i);
        }
        return result;
    }

    public static int hashByIndex(String key, int hashIndex) {
        int result ;
        switch (hashIndex){
            case 0:
                result = cn.hutool.core.util.char_.int__3(key);
                break;
            case 1:
                result = cn.hutool.core.util.char_.new__2(key);
                break;
            case 2:
                result = cn.hutool.core.util.char_.byte__3(key);
                break;
            case 3:
                result = cn.hutool.core.util.char_.case__2(key);
                break;
            case 4:
                result = cn.hutool.core.util.char_.long__2(key);
                break;
            case 5:
                result = cn.hutool.core.util.char_.else__2(key);
                break;
            case 6:
                result = cn.hutool.core.util.char_.char__2(key);
                break;
            case 7:
                result = cn.hutool.core.util.char_.try__2(key);
                break;
            // Only indexes 0 to 7 have a function, so with hashCount above 8 every extra hash is 0
            // and maps to bit 0.
            default:
                result = 0;
        }
        return result;
    }
}
