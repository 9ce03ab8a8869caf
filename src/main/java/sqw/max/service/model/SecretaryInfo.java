/*
 * Plain holder that SecretaryInfoTask fills from the server reply.
 */
package sqw.max.service.model;

/**
 * 账号的小秘书信息：cid（服务器给账号的客户编号）和小秘书的 QQ
 */
public class SecretaryInfo {
	public String cid;
	public String qq;
}
