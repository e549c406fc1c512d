/*
 * Compiles a vertex and a fragment shader, links them into one GL program and keeps the shader and
 * program ids for use and release. Sources come either as strings or as raw resources read into
 * text; both setProgram forms then follow the same compile, attach, link and check steps.
 * getLocation looks a name up first as an attribute, then as a uniform, and caches hits until the
 * next setProgram. All GLES20 calls need a current GL context on the calling thread.
 */
package app.core;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

// 创建一个OpenGL ES着色器程序，并管理Shader代码及变量位置
public class ShaderProgram {
    //加载的OpenGL着色器代码
    public String vertexSource;
    public String fragmentSource;

    // ID的本地着色器程序
    public int programId = 0;
    // ID的本地着色器代码
    public int vertexShaderId = 0;
    public int fragmentShaderId = 0;

    // 缓存变量位置
    public final HashMap<String, Integer> locationCache = new HashMap<>();

    private String loadRawString(int resourceId, Context context) throws Exception {
        InputStream is = context.getResources().openRawResource(resourceId);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int byteRead;
        byte[] buffer = new byte[1024];
        while (true) {
            // Reads in 1024-byte chunks until read returns -1, and toString then decodes the
            // collected bytes with the platform default charset.
            byteRead = is.read(buffer);
            if (byteRead == -1) {
                break;
            }
            os.write(buffer, 0, byteRead);
        }
        return os.toString();
    }

    /**
     * 用于加载着色器
     */
    private int loadShader(int type, String shaderCode) throws RuntimeException {
        final int shader = GLES20.glCreateShader(type);
        // Zero means GL could not create the shader; the caller receives 0 and no exception is
        // raised here.
        if (shader == 0) {
            return 0;
        }
        // 加载shader代码
        GLES20.glShaderSource(shader, shaderCode);
        // 编译shader代码
        GLES20.glCompileShader(shader);
        // 获取shader编译状态信息
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // 如果编译失败就删除shader对象，并抛出错误日志
        if (compileStatus[0] == GLES20.GL_FALSE) {
            String error = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            // The compiler's info log becomes the exception message, so a bad shader surfaces with
            // its error text.
            throw new RuntimeException(error);
        }
        return shader;
    }

    /**
     * 释放资源
     */
    public void release() {
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);
        GLES20.glDeleteProgram(programId);
        // Zeroing the ids leaves the object ready for another setProgram, and GL ignores deleting
        // id 0, so a second release has no effect.
        vertexShaderId = fragmentShaderId = programId = 0;
    }

    /**
     * 获取Shader的attr或者uniform变量引用
     */
    public int getLocation(String name) {
        if (locationCache.containsKey(name)) {
            return locationCache.get(name);
        }
        // Example: a name that is not an attribute returns -1 here and is tried as a uniform; if
        // both give -1, that -1 is returned but not cached, so the next call looks it up again.
        int location = GLES20.glGetAttribLocation(programId, name);
        if (location == -1) {
            location = GLES20.glGetUniformLocation(programId, name);
        }
        if (location != -1) {
            locationCache.put(name, location);
        }
        return location;
    }

    /**
     * 使用着色器程序
     */
    public void useProgram() {
        GLES20.glUseProgram(programId);
    }

    /**
     * 加载GLSL着色器
     *
     * @param vertexSource 顶点着色器
     * @param fragmentSource 片段着色器
     */
    public void setProgram(String vertexSource, String fragmentSource) throws RuntimeException {
        vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // Both shaders are compiled before the program is created; if creation returns 0, linking
        // is skipped and programId becomes 0 without an exception.
        int shader = GLES20.glCreateProgram();
        if (shader != 0) {
            // 将顶点着色器加入到程序
            GLES20.glAttachShader(shader, vertexShaderId);
            // 将片元着色器加入到程序中
            GLES20.glAttachShader(shader, fragmentShaderId);
            // 链接着色器程序
            GLES20.glLinkProgram(shader);
            // 存放链接的结果,成功与否
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(shader, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                String programLog = GLES20.glGetProgramInfoLog(shader);
                // At this point release deletes both new shaders and whatever programId held
                // before this call, then the link log is thrown.
                release();
                throw new RuntimeException(programLog);
            }
        }
        programId = shader;
        //清空位置缓存
        locationCache.clear();
    }

    public void setProgram(int vertexId, int fragmentId, Context context) throws Exception {
        // The raw resources are kept in vertexSource and fragmentSource, which the string overload
        // leaves unchanged.
        vertexSource = loadRawString(vertexId, context);
        fragmentSource = loadRawString(fragmentId, context);
        vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int shader = GLES20.glCreateProgram();
        if (shader != 0) {
            // 将顶点着色器加入到程序
            GLES20.glAttachShader(shader, vertexShaderId);
            // 将片元着色器加入到程序中
            GLES20.glAttachShader(shader, fragmentShaderId);
            // 链接着色器程序
            GLES20.glLinkProgram(shader);
            // 存放链接的结果,成功与否
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(shader, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                String programLog = GLES20.glGetProgramInfoLog(shader);
                release();
                // Unlike the string overload, this one throws a checked Exception on link failure.
                throw new Exception(programLog);
            }
        }
        programId = shader;
        //清空位置缓存
        locationCache.clear();
    }
}
